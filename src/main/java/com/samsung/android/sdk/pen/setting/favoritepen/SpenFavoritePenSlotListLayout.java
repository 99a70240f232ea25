/*
 * Shows a horizontal, reorderable strip of favorite pen slots and keeps its own pen lists in step
 * with a slot adapter, a drag manager and a touch helper. Callers set or add pens, select an index
 * and switch modes, and each change is pushed to the adapter before the list is refreshed. A
 * working list backs what is shown, and a backup list keeps the last committed set so a mode
 * switch can roll back deletions. Drops, clicks and drag state flow back out through the listeners
 * that the caller registers, and close() releases everything.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.List;

public class SpenFavoritePenSlotListLayout extends FrameLayout implements SpenFavoriteData, SpenFavoritePenMode {
    private static final String TAG = "SpenFavoritePenSlotList";

    private RecyclerView mPenSlotList;
    private LinearLayout mListParent;
    private View mEmptyView;
    /**
     * Selected slot position, or -1 for none; it is mirrored into the adapter through
     * setSelectedPosition before each refresh.
     */
    private int mCurrentSelectedIndex = -1;
    private k mItemTouchHelper;

    private SpenFavoritePenSlotAdapter mPenSlotListAdapter;
    private SpenFavoriteLinearLayoutManager mLayoutManager;
    private SpenFavoriteItemDragManager mFavoriteItemDragManager;
    private List<SpenSettingUIPenInfo> mFavoriteList;
    /**
     * Receives the same updates as mFavoriteList except deletions from item clicks, so after a
     * delete the two sizes differ until setMode or setFavoriteList brings them back in line.
     */
    private List<SpenSettingUIPenInfo> mBackupFavoriteList;
    private int mMode;
    private Context mContext;

    public interface OnDraggingItemListener {
        void onDraggingItem(boolean z);
    }

    public interface OnModeChangeListener {
        void onModeChanged(int i);
    }

    public interface OnScrollListener {
        void onScrolled(int i);
    }

    public SpenFavoritePenSlotListLayout(Context context, int mode, List<SpenSettingUIPenInfo> favoriteList) {
        super(context);
        this.mContext = context;
        construct(context, mode, favoriteList);
    }

    /**
     * Both lists must exist before setFavoriteList runs, because it does nothing while
     * mFavoriteList is null.
     */
    private void construct(Context context, int mode, List<SpenSettingUIPenInfo> favoriteList) {
        this.mFavoriteList = new ArrayList();
        this.mBackupFavoriteList = new ArrayList();
        this.mMode = mode;

        // The view must come first: initAdapter attaches the adapter only when mPenSlotList
        // exists, and setFavoriteList reads its layout params.
        initView(context);
        initAdapter(context);
        // The adapter was built over the empty list; this replaces mFavoriteList with a new list
        // and hands it to the adapter.
        setFavoriteList(favoriteList);
    }

    /**
     * Copies the pen attributes field by field into an object that stays in its list, so list and
     * adapter references remain valid; it does nothing when either side is null.
     */
    private void copyPenInfo(SpenSettingUIPenInfo src, SpenSettingUIPenInfo dst) {
        if (src != null && dst != null) {
            dst.name = src.name;
            dst.size = src.size;
            dst.sizeLevel = src.sizeLevel;
            dst.colorUIInfo = src.colorUIInfo;
            // Copies exactly three hsv entries, so both arrays need at least that length.
            System.arraycopy(src.hsv, 0, dst.hsv, 0, 3);
            dst.particleDensity = src.particleDensity;
            dst.isEraserEnabled = src.isEraserEnabled;
        }
    }

    private void initAdapter(Context context) {
        if (this.mPenSlotListAdapter != null) {
            this.mPenSlotListAdapter = null;
        }
        // The listener fields are instance initializers, which run before the constructor body, so
        // they are already set here.
        this.mPenSlotListAdapter = new SpenFavoritePenSlotAdapter(context, this.mFavoriteList, mFavoriteDragListener);
        this.mPenSlotListAdapter.setOnItemEventListener(mItemEventListener);
        // Passes 0 and false for orientation and reversal, which with LinearLayoutManager's
        // constants gives a left-to-right horizontal row; it also fits the width being set to
        // count times slot width.
        this.mLayoutManager = new SpenFavoriteLinearLayoutManager(context, 0, false);
        this.mFavoriteItemDragManager = new SpenFavoriteItemDragManager(context, this.mPenSlotListAdapter);
        this.mFavoriteItemDragManager.setOnItemDropListener(mOnItemDropListener);
        this.mFavoriteItemDragManager.setOnScrollListener(mOnScrollFavoritePenListListener);

        // The helper wraps the drag manager; mFavoriteDragListener later passes a long-pressed
        // holder to it to begin a drag.
        mItemTouchHelper = new k(mFavoriteItemDragManager);

        if (this.mPenSlotList != null) {
            this.mPenSlotList.setAdapter(this.mPenSlotListAdapter);
            this.mPenSlotList.setLayoutManager(this.mLayoutManager);

            mItemTouchHelper.k(mPenSlotList);
        }
    }

    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.setting_favorite_inner_list_layout, this, true);
        // The inflated layout must contain list_parent and no_item_text; the RecyclerView itself
        // is built in code and added to list_parent.
        this.mListParent = (LinearLayout) findViewById(R.id.list_parent);
        this.mEmptyView = findViewById(R.id.no_item_text);

        this.mPenSlotList = new RecyclerView(context);
        this.mPenSlotList.setFocusable(false);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height; the width is later replaced by
        // a fixed pixel value from the pen count.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);

        this.mPenSlotList.setNestedScrollingEnabled(false);
        this.mListParent.addView(this.mPenSlotList, params);
    }

    // Defers the refresh while the list is laying out or scrolling.
    private void updateAdapterData(final RecyclerView recyclerView, final SpenFavoritePenSlotAdapter adapter) {
        // Null arguments, as after close(), make the refresh a no-op.
        if (recyclerView != null && adapter != null) {
            // A scroll state other than 0 (idle) or an active layout pass makes the method repost
            // itself, so it retries on later message loops until the list is idle and then
            // refreshes once.
            if (recyclerView.isComputingLayout() || recyclerView.getScrollState() != 0) {
                new Handler().post(new Runnable() {
                    public void run() {
                        SpenFavoritePenSlotListLayout.this.updateAdapterData(recyclerView, adapter);
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Always returns false without changing anything; addFavoritePen is the path that actually
     * adds.
     */
    public boolean addFavorite(SpenSettingUIPenInfo penInfo) {
        return false;
    }

    public void addFavoritePen(SpenSettingUIPenInfo penInfo) {
        Log.i(TAG, "addFavoritePen()");
        if (this.mFavoriteList != null && this.mBackupFavoriteList != null && penInfo != null) {
            // Each list gets its own copy, so later edits through updateFavoriteInfo do not touch
            // the caller's object or share state between the two lists.
            this.mFavoriteList.add(new SpenSettingUIPenInfo(penInfo));
            this.mBackupFavoriteList.add(new SpenSettingUIPenInfo(penInfo));

            ViewGroup.LayoutParams params = this.mPenSlotList.getLayoutParams();
            // Width grows with the count; with 4 pens and a slot width of 120 px the list becomes
            // 480 px wide.
            params.width = this.mFavoriteList.size() * this.mContext.getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_slot_view_width);
            this.mPenSlotList.setLayoutParams(params);

            if (this.mPenSlotListAdapter != null) {
                this.mPenSlotListAdapter.addFavoritePen(penInfo);
                // Views are cleared and the selection is reapplied before the refresh so the new
                // slot does not reuse stale item views.
                this.mPenSlotList.removeAllViews();
                this.mPenSlotListAdapter.setSelectedPosition(this.mCurrentSelectedIndex);
                updateAdapterData(this.mPenSlotList, this.mPenSlotListAdapter);
            }
        }
    }

    /**
     * Clears listeners first, then closes and drops the drag manager and adapter before emptying
     * both lists; afterwards the null checks in the public methods turn most calls into no-ops.
     */
    public void close() {
        this.mViewItemClickListener = null;
        this.mDataChangedListener = null;
        this.mOnModeChangeListener = null;
        this.mOnScrollListener = null;
        this.mOnDraggingItemListener = null;
        this.mLayoutManager = null;
        if (this.mFavoriteItemDragManager != null) {
            this.mFavoriteItemDragManager.close();
            this.mFavoriteItemDragManager = null;
        }

        if (this.mPenSlotListAdapter != null) {
            this.mPenSlotListAdapter.close();
            this.mPenSlotListAdapter = null;
        }

        this.mPenSlotList = null;
        this.mListParent = null;
        this.mEmptyView = null;
        this.mItemTouchHelper = null;
        if (this.mBackupFavoriteList != null) {
            this.mBackupFavoriteList.clear();
            this.mBackupFavoriteList = null;
        }

        if (this.mFavoriteList != null) {
            this.mFavoriteList.clear();
            this.mFavoriteList = null;
        }

        this.mContext = null;
    }

    public int getCurrentIndex() {
        return this.mCurrentSelectedIndex;
    }

    public int getFavoriteCount() {
        return this.mFavoriteList == null ? 0 : this.mFavoriteList.size();
    }

    public List<SpenSettingUIPenInfo> getFavoriteList() {
        // Returns a new list holding the same pen objects, so reordering it does not affect the
        // strip, but changing a pen's fields does.
        return this.mFavoriteList == null ? null : new ArrayList(this.mFavoriteList);
    }

    public int getMode() {
        return this.mMode;
    }

    public View getSlotContainer() {
        return this.mPenSlotList;
    }

    /**
     * The lookup is posted so it runs after pending layout; if the slot at position has no
     * laid-out holder or no scroll listener is set, nothing is reported.
     */
    public void moveToPosition(final int position) {
        if (this.mPenSlotList != null && getFavoriteCount() != 0) {
            new Handler().post(new Runnable() {
                public void run() {
                    if (SpenFavoritePenSlotListLayout.this.mPenSlotList != null && SpenFavoritePenSlotListLayout.this.mPenSlotList.findViewHolderForLayoutPosition(position) != null && SpenFavoritePenSlotListLayout.this.mOnScrollListener != null) {
                        Log.i(SpenFavoritePenSlotListLayout.TAG, "scroll to position " + position);
                        // Reports the slot's left edge in pixels within the list, not the position
                        // itself.
                        SpenFavoritePenSlotListLayout.this.mOnScrollListener.onScrolled(SpenFavoritePenSlotListLayout.this.mPenSlotList.findViewHolderForLayoutPosition(position).itemView.getLeft());
                    }
                }
            });
        }
    }

    public void setColorTheme(int colorTheme) {
        if (this.mPenSlotListAdapter != null) {
            this.mPenSlotListAdapter.setColorTheme(colorTheme);
            this.mPenSlotListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any index is accepted without a range check; the adapter receives it as given, and -1 clears
     * the selection.
     */
    public void setCurrentIndex(int newIndex) {
        this.mCurrentSelectedIndex = newIndex;
        if (this.mPenSlotListAdapter != null) {
            this.mPenSlotListAdapter.setSelectedPosition(this.mCurrentSelectedIndex);
            this.mPenSlotListAdapter.notifyDataSetChanged();
        }
    }

    public void setFavoriteDataChangedListener(SpenFavoriteDataChangedListener listener) {
        this.mDataChangedListener = listener;
    }

    /**
     * A null argument clears the working list but leaves the backup as it was, so the strip shows
     * no slots and the width becomes 0.
     */
    public void setFavoriteList(List<SpenSettingUIPenInfo> list) {
        if (this.mFavoriteList != null) {
            Log.i(TAG, "setFavoriteList() list=" + (this.mFavoriteList != null ? "NOT NULL" : "NULL"));
            if (this.mFavoriteList != null && this.mBackupFavoriteList != null && this.mContext != null) {
                this.mFavoriteList.clear();
                if (list != null) {
                    // Both lists are fresh copies of the argument, so the caller's list and the
                    // two internal lists can change independently from here on.
                    this.mFavoriteList = new ArrayList(list);
                    this.mBackupFavoriteList = new ArrayList(list);
                }

                ViewGroup.LayoutParams params = this.mPenSlotList.getLayoutParams();
                params.width = this.mFavoriteList.size() * this.mContext.getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_slot_view_width);
                this.mPenSlotList.setLayoutParams(params);

                if (this.mPenSlotListAdapter != null) {
                    // The adapter gets the new list object, because the one it held was just
                    // replaced.
                    this.mPenSlotListAdapter.setFavoriteList(this.mFavoriteList);
                    this.mPenSlotList.removeAllViews();
                    this.mPenSlotListAdapter.setSelectedPosition(this.mCurrentSelectedIndex);
                    updateAdapterData(this.mPenSlotList, this.mPenSlotListAdapter);
                }
            }
        }
    }

    /**
     * The mode listener hears about the change before the lists or adapter are updated.
     */
    public void setMode(int newMode) {
        if (this.mMode != newMode) {
            if (this.mOnModeChangeListener != null) {
                this.mOnModeChangeListener.onModeChanged(newMode);
            }

            if (this.mPenSlotList != null) {
                this.mPenSlotList.removeAllViews();
            }

            // A size mismatch means slots were deleted in the old mode, so the working list is
            // rebuilt from the backup; deleting 2 of 5 pens and switching mode restores all 5.
            if (!(this.mFavoriteList == null || this.mBackupFavoriteList == null || this.mFavoriteList.size() == this.mBackupFavoriteList.size())) {
                this.mFavoriteList.clear();
                this.mFavoriteList = new ArrayList(this.mBackupFavoriteList);
            }
        }

        // The adapter is resynced even when the mode did not change, so calling this with the
        // current mode acts as a refresh.
        this.mMode = newMode;
        if (this.mPenSlotListAdapter != null) {
            this.mPenSlotListAdapter.setMode(this.mMode);
            this.mPenSlotListAdapter.setFavoriteList(this.mFavoriteList);
            this.mPenSlotListAdapter.setSelectedPosition(this.mCurrentSelectedIndex);
            this.mPenSlotListAdapter.setDropFlag(true);
            this.mPenSlotListAdapter.notifyDataSetChanged();
        }
    }

    public void setOnDraggingItemListener(OnDraggingItemListener listener) {
        this.mOnDraggingItemListener = listener;
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        this.mOnModeChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    public void setOnViewItemClickListener(SpenFavoriteViewItemClickListener listener) {
        this.mViewItemClickListener = listener;
    }

    /**
     * Always returns false; updateFavoriteInfo performs the edit.
     */
    public boolean updateFavorite(int position, SpenSettingUIPenInfo penInfo) {
        return false;
    }

    /**
     * Each list is updated only when position is within its own bounds, since after a delete they
     * may differ in size; the method returns true whatever was updated.
     */
    public boolean updateFavoriteInfo(int position, SpenSettingUIPenInfo penInfo) {
        if (this.mFavoriteList != null && position > -1 && position < this.mFavoriteList.size()) {
            copyPenInfo(penInfo, this.mFavoriteList.get(position));
        }

        if (this.mBackupFavoriteList != null && position > -1 && position < this.mBackupFavoriteList.size()) {
            copyPenInfo(penInfo, this.mBackupFavoriteList.get(position));
        }

        if (this.mPenSlotListAdapter != null) {
            copyPenInfo(penInfo, this.mPenSlotListAdapter.getPenInfo(position));
            this.mPenSlotListAdapter.notifyDataSetChanged();
        }
        return true;
    }

    private final SpenFavoriteSlotDragListener mFavoriteDragListener = new SpenFavoriteSlotDragListener() {
        public void onStartDragPenSlot(SpenFavoritePenSlotAdapter.SpenFavoritePenSlotHolder holder) {
            if (SpenFavoritePenSlotListLayout.this.mFavoriteItemDragManager != null) {
                SpenFavoritePenSlotListLayout.this.mFavoriteItemDragManager.setIsLongPressDragEnabled(true);
            }

            if (SpenFavoritePenSlotListLayout.this.mItemTouchHelper != null) {
                SpenFavoritePenSlotListLayout.this.mItemTouchHelper.F(holder);
            }
        }
    };
    private SpenFavoriteDataChangedListener mDataChangedListener;
    private OnDraggingItemListener mOnDraggingItemListener;
    private OnModeChangeListener mOnModeChangeListener;
    private OnScrollListener mOnScrollListener;
    private SpenFavoriteViewItemClickListener mViewItemClickListener;

    /**
     * Mode 2 removes the tapped slot; mode 1 selects it and passes its pen to the click listener;
     * any other mode is ignored.
     */
    private final SpenFavoritePenSlotAdapter.OnItemEventListener mItemEventListener = new SpenFavoritePenSlotAdapter.OnItemEventListener() {
        public void onItemClick(int mode, int position) {
            if (mode == 2) {
                if (SpenFavoritePenSlotListLayout.this.mPenSlotListAdapter != null) {
                    // Keeps the selection on the same pen after removal: with selection 3,
                    // deleting 3 gives -1, deleting 1 gives 2, and deleting 5 keeps 3.
                    if (SpenFavoritePenSlotListLayout.this.mCurrentSelectedIndex == position) {
                        SpenFavoritePenSlotListLayout.this.mCurrentSelectedIndex = -1;
                    } else if (position < SpenFavoritePenSlotListLayout.this.mCurrentSelectedIndex) {
                        SpenFavoritePenSlotListLayout.this.mCurrentSelectedIndex = SpenFavoritePenSlotListLayout.this.mCurrentSelectedIndex - 1;
                    }

                    // Only the working list and adapter shrink here; the backup keeps the deleted
                    // pen so setMode can restore it.
                    SpenFavoritePenSlotListLayout.this.mFavoriteList.remove(position);
                    SpenFavoritePenSlotListLayout.this.mPenSlotListAdapter.deletePen(position);
                    SpenFavoritePenSlotListLayout.this.mPenSlotListAdapter.setSelectedPosition(SpenFavoritePenSlotListLayout.this.mCurrentSelectedIndex);
                }

            } else if (mode == 1) {
                // The new index is stored but not pushed to the adapter here; the adapter sees it
                // on the next setCurrentIndex, setMode or list refresh.
                SpenFavoritePenSlotListLayout.this.mCurrentSelectedIndex = position;
                if (SpenFavoritePenSlotListLayout.this.mViewItemClickListener != null) {
                    SpenSettingUIPenInfo penInfo = SpenFavoritePenSlotListLayout.this.mPenSlotListAdapter.getPenInfo(position);
                    SpenFavoritePenSlotListLayout.this.mViewItemClickListener.onViewItemClick(penInfo);
                }
            }

        }
    };

    private final SpenFavoriteItemDragManager.OnItemDropListener mOnItemDropListener = new SpenFavoriteItemDragManager.OnItemDropListener() {
        public void OnItemDrop() {
            Log.i(TAG, "Favorite Item was dropped");
            if (SpenFavoritePenSlotListLayout.this.mPenSlotListAdapter != null) {
                // The adapter has already reordered its items, so its selected position replaces
                // the stored index before the list is rebuilt.
                SpenFavoritePenSlotListLayout.this.mCurrentSelectedIndex = SpenFavoritePenSlotListLayout.this.mPenSlotListAdapter.getSelectedPosition();
                SpenFavoritePenSlotListLayout.this.mPenSlotListAdapter.setDropFlag(true);
                // Rebuilding from the adapter's order also resets the backup, so the new order
                // becomes the committed state.
                SpenFavoritePenSlotListLayout.this.setFavoriteList(SpenFavoritePenSlotListLayout.this.mPenSlotListAdapter.getFavoriteList());
            }

            if (SpenFavoritePenSlotListLayout.this.mDataChangedListener != null && SpenFavoritePenSlotListLayout.this.mPenSlotListAdapter != null) {
                // The listener receives its own copy of the adapter's list, so holding on to it
                // does not share the adapter's list.
                SpenFavoritePenSlotListLayout.this.mDataChangedListener.onFavoriteDataChanged(new ArrayList(SpenFavoritePenSlotListLayout.this.mPenSlotListAdapter.getFavoriteList()));
            }

        }
    };

    /**
     * Relays the drag manager's dragging state to the caller's OnDraggingItemListener, if one is
     * set.
     */
    private final SpenFavoriteItemDragManager.OnDraggingItemListener mOnScrollFavoritePenListListener = new SpenFavoriteItemDragManager.OnDraggingItemListener() {
        public void onDraggingItem(boolean dragging) {
            if (SpenFavoritePenSlotListLayout.this.mOnDraggingItemListener != null) {
                SpenFavoritePenSlotListLayout.this.mOnDraggingItemListener.onDraggingItem(dragging);
            }
        }
    };

}
