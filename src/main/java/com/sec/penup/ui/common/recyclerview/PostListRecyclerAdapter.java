/*
 * Backs a RecyclerView grid of picked artwork contents for posting, with an optional "add" header
 * cell placed before the items. The host PostFragment's mode (theme store, coloring, share, or
 * default) decides the row count, whether a header exists and which view type each position gets,
 * so getItemCount, getHeaderCount and getItemViewType must agree; adapter positions become list
 * indexes by subtracting getHeaderCount. Long clicks and the end of a drag toggle a shared mask
 * flag and rebind every row. Drag moves swap entries in the list and report list indexes to the
 * OnStartDragListener. The header's button checks storage permission before asking that listener
 * to add content.
 */
package com.sec.penup.ui.common.recyclerview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.dialog.PermissionAlertDialogFragment;
import com.sec.penup.ui.common.helper.ItemTouchHelperAdapter;
import com.sec.penup.ui.common.helper.ItemTouchHelperViewHolder;
import com.sec.penup.ui.common.helper.OnStartDragListener;
import com.sec.penup.ui.post.Contents;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.ui.post.PostFragment;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.ArrayList;
import java.util.Collections;

public class PostListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    protected Context mContext;
    /**
     * Set by a long click on an item and cleared when the drag ends; each bind reads it to show or
     * hide that item's mask.
     */
    private boolean mIsShowMask;
    /**
     * Holds the add button from the most recently bound header; getPickButton exposes it only
     * while the list is non-empty.
     */
    public Button mPostBtn;
    private OnStartDragListener mDragStartListener;
    private ArrayList<Contents.Content> mList;
    private PostFragment mFragment;
    /**
     * Records whether position 0 last bound as the header (true) or as an item (false); it shifts
     * the number shown on each item and, with one item in the default mode, decides whether a
     * header is counted.
     */
    private boolean mIsPostBtnShow;

    public PostListRecyclerAdapter(Context context, OnStartDragListener listener, PostFragment fragment) {
        this.mIsShowMask = false;
        this.mIsPostBtnShow = false;
        this.mContext = context;
        this.mDragStartListener = listener;
        this.mList = new ArrayList<Contents.Content>();
        this.mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Header rows inflate the add layout and tint its icon black with MULTIPLY; any type other
        // than the two constants throws.
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.artwork_grid_post_add, parent, false);
            viewHolder = new PostButtonViewHolder(view);
            ImageView artwork_icon = (ImageView)view.findViewById(R.id.artwork_add_icon);
            artwork_icon.setColorFilter(ContextCompat.getColor(mContext, R.color.black), PorterDuff.Mode.MULTIPLY);
        } else if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.artwork_grid_post_item, parent, false);
            viewHolder = new PostListViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof PostListViewHolder) {
            if (mList == null) {
                return;
            }
            // An item bound at position 0 means no header sits in front, so the flag is cleared
            // before the item's number is computed.
            if (position == 0) {
                mIsPostBtnShow = false;
            }
            final PostListViewHolder postListHolder = (PostListViewHolder) holder;
            // Adapter position to list index: with one header, position 2 reads mList.get(1).
            final Contents.Content content = mList.get(position - getHeaderCount());
            // In coloring mode the delete and rotate controls are hidden instead of wired.
            if (!mFragment.isColoringMode()) {
                postListHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the adapter position from the latest bind and is read at
                        // click time because holders are recycled; subtracting the header count
                        // gives the list index to remove, and the list view is then resized.
                        mFragment.removeItem((int) v.getTag() - getHeaderCount());
                        mFragment.setListViewSizeBasedOnChildren();
                    }
                });
                postListHolder.delete.setTag(position);
                postListHolder.rotate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rotates the content captured at bind time, drawing on this holder's
                        // image view.
                        content.rotate(postListHolder.artwork.getImageView());
                    }
                });
                postListHolder.rotate.setTag(position);
            } else {
                postListHolder.delete.setVisibility(View.GONE);
                postListHolder.rotate.setVisibility(View.GONE);
            }

            if (!mIsShowMask) {
                postListHolder.mask.setVisibility(View.INVISIBLE);
            } else {
                postListHolder.mask.setVisibility(View.VISIBLE);
            }
            // Numbers items from 1: with no header, position 0 shows 1; with a header at 0,
            // position 1 shows 1.
            int maskText = mIsPostBtnShow == false ? position + 1 : position;
            postListHolder.image_position.setText(String.valueOf(maskText));
            postListHolder.artwork.getImageView().setTag(position);

            content.draw(postListHolder.artwork.getImageView());
        } else if (holder instanceof PostButtonViewHolder) {
            // The header occupies position 0, so the flag is set for numbering the items that
            // follow.
            if (position == 0) {
                mIsPostBtnShow = true;
            }
            PostButtonViewHolder postBtnHolder = (PostButtonViewHolder) holder;
            mPostBtn = postBtnHolder.postBtn;
            postBtnHolder.content.setLongClickable(false);
            // When the list holds exactly six items the button and its frame are disabled and
            // hidden and the flag is cleared; otherwise they are shown and enabled.
            if (mList.size() - 1 == 5) {
                mIsPostBtnShow = false;
                mPostBtn.setEnabled(false);
                mPostBtn.setVisibility(View.GONE);
                postBtnHolder.content.setVisibility(View.GONE);
            } else {
                mPostBtn.setEnabled(true);
                mPostBtn.setVisibility(View.VISIBLE);
                postBtnHolder.content.setVisibility(View.VISIBLE);
            }
        }

    }

    public boolean isPostBtnShow() {
        return mIsPostBtnShow;
    }

    public void setPostBtnShow(boolean isShow) {
        mIsPostBtnShow = isShow;
    }

    @Override
    public int getItemCount() {
        // Row count per mode: theme store and share show one row (the header) when empty and
        // otherwise one per item; coloring mode always shows one row; the default mode adds a
        // header row unless five items are present, so 3 items give 4 rows and 5 items give 5.
        if (mFragment.isThemeStoreSelected()) {
            return mList.size() < 1 ? 1 : mList.size();
        } else if (mFragment.isColoringMode()) {
            return 1;
        }
        if (mFragment.isShare()) {
            return mList.size() == 0 ? 1 : mList.size();
        } else {
            return mList.size() == 5 ? mList.size() : mList.size() + 1;
        }
    }

    /**
     * Returns how many rows precede the first item, matching getItemCount; in the default mode it
     * is 0 at five items, 0 with one item when position 0 last bound as an item, and otherwise 1.
     */
    public int getHeaderCount() {
        if (mFragment.isThemeStoreSelected()) {
            return mList.size() < 1 ? 1 : 0;
        } else if (mFragment.isColoringMode()) {
            return 0;
        }
        if (mFragment.isShare()) {
            return mList.size() == 0 ? 1 : 0;
        } else {
            return mList.size() == 5
                    ? 0
                    : mList.size() == 1 && !mIsPostBtnShow ? 0 : 1;
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Theme store: header only at position 0 and only while the list is empty.
        if (mFragment.isThemeStoreSelected()) {
            boolean isFirst = isPositionHeader(position) && mList.size() == 0;
            return isFirst ? TYPE_HEADER : TYPE_ITEM;
        } else if (mFragment.isColoringMode()) {
            return TYPE_ITEM;
        }
        // Share mode: every position is a header while the list is empty, which is a single row
        // because getItemCount returns 1.
        if (mFragment.isShare()) {
            return mList.size() == 0 ? TYPE_HEADER : TYPE_ITEM;
        } else {
            // Default mode: position 0 is the header unless five items fill the grid.
            return isPositionHeader(position) && mList.size() != 5 ? TYPE_HEADER : TYPE_ITEM;
        }
    }

    @Override
    public void onItemDismiss(int position) {
    }

    public Button getPickButton() {
        // Returns null while the list is empty; otherwise returns the last bound header button,
        // which is still null if no header has been bound.
        return (mList == null || mList.size() < 1) ? null : mPostBtn;
    }

    public ArrayList<Contents.Content> getContentList() {
        return mList;
    }

    /**
     * Appends the given contents after the existing ones without notifying the RecyclerView.
     */
    public void addAll(ArrayList<Contents.Content> arrayList) {
        if (mList == null) {
            mList = new ArrayList<Contents.Content>();
        } else {
            mList.addAll(mList.size(), arrayList);
        }
    }

    public Contents.Content getItem(int position) {
        // Takes a list index, not an adapter position; a null list or an out-of-range index gives
        // null.
        return (mList == null || position < 0 || position >= mList.size()) ? null : mList.get(position);
    }

    public void remove(Contents.Content item) {
        if (mList != null) {
            mList.remove(item);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Adapter positions are mapped to list indexes for the swap, notifyItemMoved gets them
        // back as adapter positions, and onSwap receives list indexes; with one header, moving 2
        // to 3 swaps list entries 1 and 2. The move is always accepted.
        if (fromPosition != toPosition) {
            fromPosition = fromPosition - getHeaderCount();
            toPosition = toPosition - getHeaderCount();
            Collections.swap(mList, fromPosition, toPosition);
            notifyItemMoved(getHeaderCount() + fromPosition, getHeaderCount() + toPosition);
            mDragStartListener.onSwap(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Item holder: a long click shows the masks on all items and onItemClear hides them again.
     */
    public class PostListViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnLongClickListener{

        private RoundedCornerImageLayout artwork;
        private View rotate;
        private View delete;
        private View mask;
        private TextView image_position;


        public PostListViewHolder(View view) {
            super(view);
            artwork = (RoundedCornerImageLayout) view.findViewById(R.id.artwork);
            rotate = view.findViewById(R.id.rotate);
            delete = view.findViewById(R.id.delete);
            mask = view.findViewById(R.id.image_mask);
            image_position = (TextView) view.findViewById(R.id.image_position);
            // The holder itself handles long clicks on the whole item view.
            view.setOnLongClickListener(PostListViewHolder.this);

        }

        @Override
        public boolean onLongClick(View v) {
            // With exactly two rows the mask stays off, but every row still rebinds; returning
            // false leaves the long click unconsumed.
            if (getItemCount() != 2) {
                mIsShowMask = true;
            }
            notifyDataSetChanged();
            return false;
        }

        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {
            // Runs when the drag interaction ends; it clears the masks and rebinds every row.
            mIsShowMask = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Header holder whose button starts adding content after a storage permission check.
     */
    public class PostButtonViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {

        public Button postBtn;
        public FrameLayout content;

        public PostButtonViewHolder(View itemView) {
            super(itemView);
            postBtn = (Button) itemView.findViewById(R.id.artwork_button);
            postBtn.setOnClickListener(this);
            content = (FrameLayout) itemView.findViewById(R.id.content);
            content.setLongClickable(false);
        }

        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {
        }

        @Override
        public void onClick(View v) {
            // If the permission is granted, the listener handles the click; on the first check an
            // initial-entry dialog is shown with request code 11; otherwise the permission is
            // requested and any returned dialog is registered with and shown on the fragment's
            // activity when that is a PostArtworkActivity. mContext must be a PostArtworkActivity
            // for the casts in the last two branches.
            if (Utility.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mDragStartListener.onPostBtnClick();
            } else if (Utility.isFirstPermissionChecking(mContext, "key_write_storage_permission_first_run")) {
                Utility.showPermissionDialogForInitialEntry((PostArtworkActivity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        11);
            } else {
                PermissionAlertDialogFragment permissionAlertDialogFragment = Utility.requestPermission((PostArtworkActivity) mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 11);
                Activity activity = mFragment.getActivity();
                if (permissionAlertDialogFragment != null && activity instanceof PostArtworkActivity) {
                    ((PostArtworkActivity) activity).setPermissionDialog(permissionAlertDialogFragment);
                    WinsetBaseAlertDialogFragment.showDialog((FragmentActivity) activity, permissionAlertDialogFragment);
                }
            }

        }
    }
}
