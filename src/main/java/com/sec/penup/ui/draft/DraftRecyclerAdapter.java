/*
 * Binds saved drafts into a staggered grid of square thumbnails, each labeled with its date and
 * time. In delete mode, when the fragment's activity is DraftDeleteActivity, each cell shows a
 * checkbox. Its taps update a selection list shared through setEditListener and report that list
 * to the edit listener. Otherwise a cell tap either opens the draft's detail screen, when the
 * context is ProfileActivity, or hands the draft back as the hosting activity's result and
 * finishes it. Adapter positions are offset by HEADER_COUNT to index mList, and each bound cell
 * carries the draft and its list index as tags that the click handlers read back.
 */
package com.sec.penup.ui.draft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.sec.penup.R;
import com.sec.penup.internal.tool.DrawingUtils;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.recyclerview.DraftViewHolder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerAdapter;
import com.sec.penup.ui.draft.delete.DraftDeleteActivity;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

import java.util.ArrayList;
import java.util.Date;

public class DraftRecyclerAdapter extends StaggeredRecyclerAdapter {
    /**
     * Set only by setEditListener. It is the caller's own list object, so additions and removals
     * made here are visible to the caller.
     */
    private ArrayList<DraftItem> mSelectList;
    public DraftRecyclerFragment mFragment;
    /**
     * Recomputed on every bind and used as both the width and the height of the thumbnail.
     */
    private int mItemHeight;
    /**
     * Holds the most recently inflated draft cell. In delete mode each bound cell also gets it as
     * its plain tag.
     */
    protected View mView;
    private DraftDeleteActivity.OnEditListener mEditListener;
    private ExRecyclerView mRecyclerView;

    public DraftRecyclerAdapter(Context context, DraftRecyclerFragment fragment) {
        super(context, fragment);
        mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // view type 0 is a draft item
        if (viewType == 0) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.draft_item, parent, false);
            return new DraftViewHolder(mView);
        }

        // Any other view type is left to the base adapter.
        holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DraftViewHolder) {
            DraftViewHolder viewHolder = (DraftViewHolder) holder;
            // The base adapter's positions include HEADER_COUNT leading header rows, so the draft
            // index is shifted down by that count.
            DraftItem draft = (DraftItem) mList.get(position - HEADER_COUNT);

            if (null != draft) {
                Date date = new Date(draft.getTimeStamp());
                String dateString = DrawingUtils.formatDateString(date);
                // Only a string that isValidDate accepts is split. The first space-separated token
                // becomes the date label. The third token is split on colons and keeps its first
                // two parts, so a:b:c shows as a:b. An invalid string leaves both labels as they
                // were.
                if (DrawingUtils.isValidDate(dateString)) {
                    String[] dateArray;

                    dateArray = dateString.split(" ");
                    viewHolder.mDraftDate.setText(dateArray[0]);
                    viewHolder.mDraftHour.setText(dateArray[2].split("\\:")[0] + ":" + dateArray[2].split("\\:")[1]);
                }

                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                int paddingSide = mContext.getResources().getDimensionPixelOffset(R.dimen.draft_recycler_padding_side);
                int spacing = mContext.getResources().getDimensionPixelOffset(R.dimen.drawing_draft_item_spacing);

                // Divides the screen width less side padding and gaps among the columns, e.g.
                // (1080 - 2*16 - 8*(3-1)) / 3 = 1032 / 3 = 344 px per square cell.
                mItemHeight = metrics.widthPixels - paddingSide * 2 - spacing * (mLayoutManager.getNumColumns() - 1);
                mItemHeight = mItemHeight / mLayoutManager.getNumColumns();
                viewHolder.mDraftThumbnail.getImageView().getLayoutParams().width = mItemHeight;
                viewHolder.mDraftThumbnail.getImageView().getLayoutParams().height = mItemHeight;
                viewHolder.mDraftThumbnail.getImageView().requestLayout();

                Bitmap bitmap = BitmapFactory.decodeFile(draft.getDraftPath());
                viewHolder.mDraftThumbnail.getImageView().setScaleTypeToCrop();
                viewHolder.mDraftThumbnail.getImageView().setImageBitmap(bitmap);

                // Cells in DraftDeleteActivity get no tap listener, so there selection happens
                // only through the checkbox.
                if (!(mContext instanceof DraftDeleteActivity))
                    viewHolder.itemView.setOnClickListener(mOnClickListener);

                // mOnClickListener reads both tags back: the draft itself and its index in mList.
                viewHolder.itemView.setTag(R.id.key_draft, draft);
                viewHolder.itemView.setTag(R.id.key_draft_position, position - HEADER_COUNT);

                if (mFragment.getActivity() instanceof DraftDeleteActivity) {
                    viewHolder.mDraftDetailLayout.setVisibility(View.GONE);
                    viewHolder.mSelect.setVisibility(View.VISIBLE);
                    viewHolder.mSelect.setOnClickListener(mOnSelectClickListener);
                    // The checkbox carries the list index that mOnSelectClickListener uses to find
                    // the draft.
                    viewHolder.mSelect.setTag(position - HEADER_COUNT);
                    viewHolder.mSelect.setChecked(draft.isSelected());

                    // The box starts from the draft's own flag. It is then forced on when the
                    // fragment reports all checked, or when a draft with the same id is in
                    // mSelectList. Neither case ever unchecks it.
                    if (mFragment.isAllChecked()) {
                        viewHolder.mSelect.setChecked(true);
                    } else if (mSelectList != null) {
                        for (int i = 0; i < mSelectList.size(); i++) {
                            if (mSelectList.get(i).getId().equals(draft.getId())) {
                                viewHolder.mSelect.setChecked(true);
                                break;
                            }
                        }
                    }
                    holder.itemView.setTag(mView);
                }
            }

            int paddingBottom = mContext.getResources().getDimensionPixelOffset(
                    R.dimen.drawing_draft_item_padding_bottom);
            // Cells at adapter positions from the column count onward, and every cell in
            // ProfileActivity, get only bottom padding. Earlier positions also get top padding.
            if (mContext instanceof ProfileActivity || position >= mLayoutManager.getNumColumns()) {
                viewHolder.itemView.setPadding(0, 0, 0, paddingBottom);
            } else {
                viewHolder.itemView.setPadding(0, paddingBottom, 0, paddingBottom);
            }
        }

        // Runs for every holder, draft cells included, after the draft-specific binding.
        super.onBindViewHolder(holder, position);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Views bound without a position tag ignore taps.
            Object position = view.getTag(R.id.key_draft_position);

            if (null != position) {
                DraftItem item = (DraftItem) view.getTag(R.id.key_draft);

                // From the profile screen the draft opens in DraftDetailActivity, which is passed
                // the fragment's draft type as DRAWING_MODE and the list index.
                if (mContext instanceof ProfileActivity) {
                    Intent intent = new Intent(mContext, DraftDetailActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("draftItemInfo", item);

                    intent.putExtra("drawing", bundle);
                    intent.putExtra("DRAWING_MODE", mFragment.mDraftType);
                    intent.putExtra("position", ((Integer) position).intValue());
                    mContext.startActivity(intent);
                } else {
                    // Elsewhere the hosting activity's own launching intent gets the draft under
                    // DRAFT_ITEM. It is returned with RESULT_OK, and the activity finishes.
                    Intent intent = ((Activity)mContext).getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("draftItemInfo", item);
                    intent.putExtra("DRAFT_ITEM", bundle);
                    ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mContext).finish();
                }
            }
        }
    };

    /**
     * setEditListener must run before any checkbox tap, because this handler uses the recycler
     * view, the selection list and the listener it supplies.
     */
    private final View.OnClickListener mOnSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof CheckBox) {
                int position = (Integer) view.getTag();

                // Taps are ignored while the recycler view has no adapter or when the tagged index
                // falls outside mList.
                if (mRecyclerView.getAdapter() == null || position < 0 || position >= mList.size())
                    return;

                DraftItem draft = (DraftItem) mList.get(position);
                if (((CheckBox) view).isChecked()) {
                    mSelectList.add(draft);
                    draft.setIsSelected(true);
                } else {
                    // Unchecking removes selection entries by matching draft id rather than by
                    // object identity.
                    for (int i = 0; i < mSelectList.size(); i++) {
                        if (draft.getId().equals(mSelectList.get(i).getId())) {
                            mSelectList.remove(i);
                            draft.setIsSelected(false);
                        }
                    }
                }
                // The listener receives the shared list itself after every change.
                mEditListener.onChanged(mSelectList);
            }
        }
    };

    public void setEditListener(ExRecyclerView recyclerView, DraftDeleteActivity.OnEditListener listener, ArrayList<DraftItem> selectList) {
        mEditListener = listener;
        mRecyclerView = recyclerView;
        mSelectList = selectList;
    }

    /**
     * Returns a fresh list of only the DraftItem entries of mList, skipping any other element
     * types. It is empty when mList is null.
     */
    public ArrayList<DraftItem> getListDraft() {
        ArrayList<DraftItem> listDraft = new ArrayList<>();
        if (mList != null) {
            for (int i=0; i < mList.size(); i++) {
                if (mList.get(i) instanceof DraftItem) {
                    listDraft.add((DraftItem)mList.get(i));
                }
            }
        }

        return listDraft;
    }
}
