/*
 * Provides an editable artwork grid for the collection editor. Each cell is the normal artwork
 * view with an overlay holding a selection checkbox and a reorder handle. Selection lives in two
 * places that must agree: each item's isSelected flag and the caller's mSelectList, which is
 * passed in through setParam before onActivityCreated builds the adapter. Dragging from the handle
 * starts a grid drag. On a swap, order values are rewritten, the items are re-sorted in descending
 * order, and the full list goes to OnEditListener. After each load, selections are re-applied and
 * items recorded by updateList are removed from the adapter.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.sec.penup.R;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.collection.CollectionEditorActivity;
import com.sec.penup.ui.widget.ExStaggeredGridView;

import java.util.ArrayList;
import java.util.Comparator;

public class ArtworkEditorGridFragment extends ArtworkGridBaseFragment<ArtworkEditorGridFragment> {

    /**
     * While true, getView shows every checkbox as checked, whatever the item's own flag says.
     * onCreate resets it to false.
     */
    private boolean mIsAllChecked;
    private static final String TAG = "ArtworkEditorGridFragment";
    public CollectionEditorActivity.OnEditListener mEditListener;
    public CollectionEditorActivity.OnReorderStartListener mReorderStartListener;

    /**
     * This list belongs to the caller. The adapter and selectAllItem change it in place, so the
     * caller sees every change.
     */
    private ArrayList<ArtworkItem> mSelectList;
    /**
     * Grows with each updateList call. Every updateView removes all of these items from the
     * adapter again.
     */
    private ArrayList<ArtworkItem> mSelectHistory;

    /**
     * Must be called before onActivityCreated, because that is where the adapter is created or
     * refreshed from these three fields.
     */
    public void setParam(CollectionEditorActivity.OnEditListener listener,
            ArrayList<ArtworkItem> selectList, CollectionEditorActivity.OnReorderStartListener reorderlistener) {
        this.mEditListener = listener;
        this.mSelectList = selectList;
        this.mReorderStartListener = reorderlistener;
    }

    protected boolean getIsAllChecked() {
        return mIsAllChecked;
    }

    /**
     * Sorts by descending order value. For example, items with orders 5 and 3 give 3 - 5 = -2, so
     * the order-5 item comes first.
     */
    private final Comparator<ArtworkItem> mArtworkComparator = new Comparator<ArtworkItem>() {
        @Override
        public int compare(ArtworkItem object1, ArtworkItem object2) {
            return object2.getOrder() - object1.getOrder();
        }
    };

    /**
     * Moves the item at position1 to position2, then renumbers every slot in the range with
     * consecutive order values, starting from the top slot's old value. For example, moving 1→3
     * with orders 9, 8, 7 makes the two shifted items 9 and 8 and the moved item 7. Moving 3→1
     * with the same orders gives the moved item 9 and the shifted items 8 and 7.
     */
    private final ExStaggeredGridView.Swapper mArtworkOrderSwapper = new ExStaggeredGridView.Swapper() {
        @Override
        public void swap(int position1, int position2) {
            ArtworkItem item1 = mAdapter.getItem(position1);
            ArtworkItem item2 = mAdapter.getItem(position2);

            int order1 = item1.getOrder();
            int order2 = item2.getOrder();

            // The moved item is no longer dragging, so it rebinds at full opacity.
            item1.setIsDragging(false);
            item1.setOrder(order2);
            // After the removal, later indices shift down by one, so inserting at position2 leaves
            // the item at exactly position2 in the final list.
            mAdapter.remove(item1);
            mAdapter.insert(item1, position2);

            if (position1 < position2) {
                for (int i = position1; i <= position2; i++) {
                    item1 = mAdapter.getItem(i);
                    item1.setOrder(order1);
                    order1 -= 1;
                }
            } else {
                for (int i = position2; i <= position1; i++) {
                    item1 = mAdapter.getItem(i);
                    item1.setOrder(order2);
                    order2 -= 1;
                }
            }

            // The renumbering already follows the positions. Sorting keeps the adapter consistent
            // with the comparator for later inserts.
            mAdapter.sort(mArtworkComparator);

            // The listener receives the whole controller list, not just the moved items. Nothing
            // is reported when there is no controller or its list is empty.
            if (mController != null && !mController.getList().isEmpty()) {
                mEditListener.onChangeReorder(mController.getList());
            }
        }
    };

    /**
     * Keeps its own references to the grid, listeners and selection list. Because the fragment is
     * retained, the adapter can outlive an activity, and setListener replaces these references.
     */
    protected class EditableArtworkListAdapter extends ArtworkListAdapter<ArtworkEditorGridFragment> {

        public EditableArtworkListAdapter(Context context,
                ArtworkGridBaseFragment<ArtworkEditorGridFragment> artworkFragment, ExStaggeredGridView gridview,
                CollectionEditorActivity.OnEditListener listener, ArrayList<ArtworkItem> selectList,
                CollectionEditorActivity.OnReorderStartListener orderListener) {
            super(context, artworkFragment);
            this.gridview = gridview;
            this.mEditListener = listener;
            this.mSelectList = selectList;
            this.mReorderStartListener = orderListener;
        }

        /**
         * A new cell is a FrameLayout holding the base artwork view at index 0, with the editing
         * overlay above it. Recycled cells reuse the holder stored in the frame's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup contentView = null;
            if (convertView instanceof ViewGroup) {
                contentView = (ViewGroup) convertView;
            }
            ViewHolder holder;
            if (contentView == null) {
                // Wrap the regular artwork view and overlay the editing controls on top of it
                contentView = new FrameLayout(getContext());
                View artworkView = super.getView(position, null, parent);
                artworkView.setSoundEffectsEnabled(false);
                // The artist-name lookup is skipped when the base adapter returned the simple item
                // layout.
                if (artworkView.getId() != R.id.artwork_grid_simple_item) {
                    artworkView.findViewById(R.id.sub_artist_name).setSoundEffectsEnabled(false);
                }
                contentView.addView(artworkView);

                holder = new ViewHolder();
                // With attachToRoot set to true, inflate returns contentView itself, so both view
                // lookups search the whole frame.
                View overlayLayout = mLayoutInflater.inflate(R.layout.artwork_grid_editable_item, contentView,
                        true);
                holder.select = (CheckBox) contentView.findViewById(R.id.select_artwork);
                holder.select.setOnClickListener(mOnSelectClickListener);
                holder.reorder = overlayLayout.findViewById(R.id.reorder);
                holder.reorder.setOnTouchListener(mOnReorderTouchListener);
                contentView.setTag(holder);
                contentView.setClickable(true);

            } else {
                // The base adapter may return a different view than the one it was given. In that
                // case the new view replaces the old one at index 0, so the overlay stays on top.
                View artworkView = contentView.getChildAt(0);
                View returnedView = super.getView(position, artworkView, parent);
                if (artworkView != null && !artworkView.equals(returnedView)) {
                    contentView.removeView(artworkView);
                    contentView.addView(returnedView, 0);
                }
                holder = (ViewHolder) contentView.getTag();
            }

            PLog.e(TAG, PLog.LogCategory.COMMON, "holder reorger tag = " + holder.reorder.getTag() + ", holder = "
                    + holder);

            // Views are recycled, so the position tags must be set again on every bind. The touch
            // and click listeners read these tags to find their item.
            holder.reorder.setTag(position);
            holder.select.setTag(position);

            ArtworkItem item = getItem(position);
            // This 0.2 alpha matches what the drag callback applies directly to a visible view.
            if (item.isDragging()) {
                contentView.setAlpha(0.20f);
            } else {
                contentView.setAlpha(1.0f);
            }

            holder.select.setChecked(item.isSelected());

            if (getIsAllChecked()) {
                holder.select.setChecked(true);
            }
            return contentView;
        }

        private final View.OnTouchListener mOnReorderTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Starts a drag only when none is running. Returning true consumes the touch, and
                // a touch during an active drag is passed on.
                if (!gridview.isDragStarted()) {
                    int position = (Integer) v.getTag();
                    PLog.d(TAG, PLog.LogCategory.UI, "" + position);
                    gridview.startDrag(position);
                    mReorderStartListener.onReorderStart();
                    return true;
                }
                return false;
            }
        };

        private final View.OnClickListener mOnSelectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof CheckBox) {
                    int position = (Integer) v.getTag();
                    // By the time onClick runs, the CheckBox has already toggled, so isChecked
                    // gives the new state.
                    mSelectedItem = (ArtworkItem) getItem(position);
                    if (((CheckBox) v).isChecked()) {
                        mSelectList.add(mSelectedItem);
                        mSelectedItem.setIsSelected(true);
                    } else {
                        // Matches by id rather than by instance, because entries in the list may
                        // be different objects that carry the same id.
                        for (int j = 0; j < mSelectList.size(); j++) {
                            if (mSelectedItem.getId().equals(mSelectList.get(j).getId())) {
                                mSelectList.remove(j);
                                mSelectedItem.setIsSelected(false);
                            }
                        }
                    }
                    // The listener gets the full selection list after every toggle.
                    mEditListener.onChanged(mSelectList);
                }
            }
        };

        /**
         * Every position reports disabled, which turns off the grid's normal item click and
         * selection. The cells handle input only through their overlay controls.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        /**
         * Called on every onActivityCreated, so a retained adapter points at the current grid,
         * listeners and list.
         */
        public void setListener(ExStaggeredGridView mGridView, CollectionEditorActivity.OnEditListener listener,
                CollectionEditorActivity.OnReorderStartListener orderListener, ArrayList<ArtworkItem> list) {
            gridview = mGridView;
            mEditListener = listener;
            mReorderStartListener = orderListener;
            mSelectList = list;
        }

        private class ViewHolder {
            public CheckBox select;
            public View reorder;
        }

        /**
         * Marks as selected every loaded item whose id appears in mSelectList. It never clears a
         * flag. For example, selected ids {a, c} with loaded items a, b, c set a and c and leave b
         * as it was.
         */
        public void setSelectedItem() {
            ArrayList<String> selectedIdList = new ArrayList<String>();
            ArtworkItem artworkItem;
            for (ArtworkItem item : mSelectList) {
                selectedIdList.add(item.getId());
            }
            for (int i = 0; i < getCount(); i++) {
                artworkItem = getItem(i);
                if (selectedIdList.contains(artworkItem.getId())) {
                    artworkItem.setIsSelected(true);
                }
            }
        }

        private ArtworkItem mSelectedItem;
        private ExStaggeredGridView gridview;
        private CollectionEditorActivity.OnEditListener mEditListener;
        private ArrayList<ArtworkItem> mSelectList;
        private CollectionEditorActivity.OnReorderStartListener mReorderStartListener;
    }

    /**
     * When the grid passes no view, a full rebind lets getView apply the alpha from isDragging.
     * Otherwise the given view is dimmed or restored directly.
     */
    private final ExStaggeredGridView.Callback mDragAndDropCb = new ExStaggeredGridView.Callback() {
        @Override
        public void drag(int position, View view) {
            mAdapter.getItem(position).setIsDragging(true);
            if (view == null) {
                mAdapter.notifyDataSetChanged();
            } else {
                view.setAlpha(0.2f);
            }
        }

        @Override
        public void drop(int position, View view) {
            mAdapter.getItem(position).setIsDragging(false);
            if (view == null) {
                mAdapter.notifyDataSetChanged();
            } else {
                view.setAlpha(1f);
            }
        }

        @Override
        public void ended(int position) {
            mAdapter.getItem(position).setIsDragging(false);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained in all cases so the adapter, and the selection state held in items, survive
        // configuration changes.
        setRetainInstance(true);
        mSelectHistory = new ArrayList<ArtworkItem>();
        setAnimationEnable(false);
        mIsAllChecked = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The swapper and drag callback are installed before the adapter, so the grid can reorder
        // as soon as the cells are bound.
        mGridView.setSwapper(mArtworkOrderSwapper);
        PLog.d(TAG, PLog.LogCategory.COMMON, "mGridView ID = " + mGridView.getId());
        mGridView.setCallBack(mDragAndDropCb);

        setRefreshMode(false);
        // Two columns are forced. The scroll adjustment in updateView also only applies at two
        // columns.
        mGridView.setForceGridColumnCount(2);

        // A retained instance already has the editable adapter, so it is reused. The setListener
        // call below still refreshes it with the current references.
        if (!(mAdapter instanceof EditableArtworkListAdapter)) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "EditableArtworkListAdapter created");
            mAdapter = new EditableArtworkListAdapter(getActivity(), this, mGridView, mEditListener, mSelectList,
                    mReorderStartListener);
        }
        ((EditableArtworkListAdapter) mAdapter).setListener(mGridView, mEditListener, mReorderStartListener,
                mSelectList);
        mGridView.setAdapter(mAdapter);
        // Item clicks and long clicks are removed so that only the overlay controls act on a cell.
        mGridView.setOnItemClickListener(null);
        mGridView.setOnLongClickListener(null);
        setEmptyText(R.string.no_artworks);
    }

    /**
     * Rebuilds the selection from scratch over the items currently loaded in the adapter. With
     * false, the list ends up empty and every flag is cleared.
     */
    public void selectAllItem(boolean isChecked) {
        mSelectList.clear();

        for (int i = 0; i < mAdapter.getCount(); i++) {
            mAdapter.getItem(i).setIsSelected(isChecked);

            if (isChecked) {
                mSelectList.add(mAdapter.getItem(i));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * After the base class adds the response, selections are re-applied from mSelectList, and
     * updateView removes items recorded in the history. The cast relies on onActivityCreated
     * having installed the editable adapter.
     */
    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        super.onComplete(token, cookie, url, response);
        if (mAdapter != null) {
            ((EditableArtworkListAdapter) mAdapter).setSelectedItem();
            mAdapter.notifyDataSetChanged();
            updateView();
        } else {
            PLog.d(TAG, PLog.LogCategory.COMMON,
                    "ArtworkListAdapter is null, could not notify observer and update view.");
        }
    }

    @Override
    public void request() {
        super.request();
    }

    public int getCount() {
        return mAdapter.getCount();
    }

    /**
     * Appends the current selections to the history. Calling it twice adds duplicates, which
     * updateView removes harmlessly.
     */
    public void updateList() {
        for (int i = 0; i < mSelectList.size(); i++) {
            mSelectHistory.add(mSelectList.get(i));
        }
    }

    /**
     * removedCount counts only items that were actually removed, because removing an item that is
     * absent changes nothing. Near the end of the grid, the first position moves back by that
     * count. For example, with 20 items, a first position of 17 and 3 removed, the grid moves to
     * 14.
     */
    public void updateView() {
        int removedCount = 0;
        if (mSelectHistory.size() > 0 && mAdapter != null) {
            int countBefore = mAdapter.getCount();
            for (int i = 0; i < mSelectHistory.size(); i++) {
                mAdapter.remove(mSelectHistory.get(i));
            }
            removedCount = countBefore - mAdapter.getCount();
        }
        int pos = mGridView.getFirstPosition();
        if (mGridView.getColumnCount() == 2 && pos > mGridView.getCount() - 4) {
            mGridView.setCurrentItem(pos - removedCount);
        }
        // An adapter that is empty after the removals switches to the empty view.
        if (mAdapter != null && mAdapter.getCount() == 0) {
            showEmptyView();
        }
    }
}
