/*
 * Base RecyclerView adapter that lays out optional header rows, then the BaseItem list, then an
 * optional paging row. When the list is empty it shows a single empty-view row after the headers
 * instead. Each set* header method toggles a flag and keeps HEADER_COUNT in step, and
 * getItemCount, getItemViewType and getArtworkItem all offset list positions by that count.
 * Holders are created here for the header, paging and empty rows, while binding is left to
 * subclasses because onBindViewHolder is empty. The list is filled through setList and emptied
 * through clearList or remove.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_SINGLE_SPINNER = 11;
    protected static final int TYPE_DOUBLE_SPINNER = 12;
    protected static final int TYPE_CURATION = 13;
    protected static final int TYPE_ADD_COLLECTION = 14;
    protected static final int TYPE_PAGING = 15;
    protected static final int TYPE_SEARCH_ARTWORK = 16;
    protected static final int TYPE_HOF_BANNER = 17;
    protected static final int TYPE_EMPTY_VIEW = 99;
    /**
     * Positions 0 and 1 are shared by several header kinds, and the check order in getItemViewType
     * decides which one wins when several are enabled.
     */
    protected static final int SPINNER_POSITION = 0;

    private static final int HOF_BANNER_POSITION = 0;
    private static final int CURATION_POSITION = 1;
    private static final int ADD_COLLECTION_POSITION = 0;

    protected Context mContext;
    protected List<BaseItem> mList;
    /**
     * Number of header rows before the first list item. Change it only through the set* methods,
     * so that it stays equal to the number of enabled header flags.
     */
    protected int HEADER_COUNT = 0;
    protected PagingListController<? extends Object> mController;

    /**
     * When true, one extra row for the paging progress view follows the last item.
     */
    public boolean mIsPaging = false;
    private boolean mHasSingleSpinner = false;
    protected boolean mHasDoubleSpinner = false;
    private boolean mHasAddCollection = false;
    private boolean mHasSearchArtworkHeader = false;
    private boolean mHasCuration = false;
    private boolean mHasHOFBanner = false;
    protected EmptyViewHolder mEmptyViewHolder;

    protected BaseRecyclerFragment mFragment;

    public BaseRecyclerAdapter(Context context, BaseRecyclerFragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // TYPE_ITEM and any type not listed here leave holder null, so a subclass that shows items
        // must create those holders itself.
        RecyclerView.ViewHolder holder = null;

        switch (type) {
            case TYPE_SINGLE_SPINNER:
                View spinnerView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_single_spinner, parent, false);
                holder = new SingleSpinnerViewHolder(spinnerView);
                break;
            case TYPE_DOUBLE_SPINNER:
                View doubleSpinnerView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_double_spinner, parent, false);
                holder = new DoubleSpinnerViewHolder(doubleSpinnerView);
                break;
            case TYPE_ADD_COLLECTION:
                View addCollectionView = LayoutInflater.from(mContext)
                        .inflate(R.layout.collection_add_new_layout, parent, false);
                holder = new AddCollectionViewHolder(addCollectionView);
                break;
            case TYPE_CURATION:
                View curationView = LayoutInflater.from(mContext)
                        .inflate(R.layout.curation, parent, false);
                holder = new CurationViewholder(curationView);
                break;
            case TYPE_PAGING:
                View pagingProgressView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_paging_progress, parent, false);
                holder = new PagingLoadingViewHolder(pagingProgressView);
                break;
            case TYPE_SEARCH_ARTWORK:
                View serchArtworkHeaderView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_search_result_header, parent, false);
                holder = new SearchHeaderViewholder(serchArtworkHeaderView);
                break;
            case TYPE_HOF_BANNER:
                View hofBannerView = LayoutInflater.from(mContext)
                        .inflate(R.layout.hall_of_fame, parent, false);
                holder = new HallOfFameViewHolder(hofBannerView);
                break;
            case TYPE_EMPTY_VIEW:
                View emptyView = LayoutInflater.from(mContext)
                        .inflate(R.layout.empty_recycler_view, parent, false);
                holder = new EmptyViewHolder(emptyView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        int count;
        // A null or empty list gives the headers plus one empty-view row, so 2 headers give 3, and
        // the fragment's list is also cleared. With 2 headers, 10 items and paging on, the count
        // is 13, and the last position, 12, is the paging row.
        if (mList == null || mList.size() == 0) {
            if (mFragment.mList != null) {
                mFragment.mList.clear();
            }
            count = HEADER_COUNT + 1;
        } else if (mList != null) {
            if (mIsPaging) {
                count = mList.size() + HEADER_COUNT + 1;
            } else {
                count = mList.size() + HEADER_COUNT;
            }
        } else {
            count = HEADER_COUNT;
        }

        return count;
    }

    /**
     * Requires mList to exist, which setList creates.
     */
    public int getListSize() {
        return mList.size();
    }

    public ArtworkItem getArtworkItem(int position) {
        // Maps an adapter position to a list index by subtracting HEADER_COUNT. With one header,
        // position 1 reads item 0, while position 0 gives -1 and returns null; the paging row and
        // non-artwork items also return null.
        if (mList != null && mList.size() > position - HEADER_COUNT && position - HEADER_COUNT >= 0) {
            if (mList.get(position - HEADER_COUNT) instanceof ArtworkItem) {
                return (ArtworkItem) mList.get(position - HEADER_COUNT);
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so with an empty list every position after the headers becomes the
        // empty-view row.
        if ((mList == null || mList.size() == 0) && position >= HEADER_COUNT) {
            return TYPE_EMPTY_VIEW;
        } else if (mHasSingleSpinner && position == SPINNER_POSITION) {
            return TYPE_SINGLE_SPINNER;
        } else if (mHasDoubleSpinner && position == SPINNER_POSITION) {
            return TYPE_DOUBLE_SPINNER;
        } else if (mHasAddCollection && position == ADD_COLLECTION_POSITION) {
            return TYPE_ADD_COLLECTION;
        } else if (mHasCuration && position == CURATION_POSITION) {
            return TYPE_CURATION;
        } else if (mHasHOFBanner && position == HOF_BANNER_POSITION) {
            return TYPE_HOF_BANNER;
        } else if (mList != null && mList.size() + HEADER_COUNT == position && mIsPaging) {
            return TYPE_PAGING;
        } else if (mHasSearchArtworkHeader && position == 0) {
            return TYPE_SEARCH_ARTWORK;
        }

        return TYPE_ITEM;
    }

    /**
     * Appends to the current items rather than replacing them, so call clearList first for a new
     * result set. The cast is unchecked, so the elements must be BaseItem.
     */
    public void setList(List<? extends Object> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.addAll((Collection<? extends BaseItem>) list);
    }

    public void clearList() {
        if (mList != null) {
            mList.clear();
        }
    }

    public void setController(PagingListController<? extends Object> controller) {
        mController = controller;
    }

    public int getHeaderCount() {
        return HEADER_COUNT;
    }

    public void setPaging(boolean paging) {
        mIsPaging = paging;
    }

    /**
     * HEADER_COUNT changes only when the flag actually changes, so repeated calls with the same
     * value do not count a header twice. The other header setters keep the same rule.
     */
    public void setSingleSpinner(boolean hasSpinner) {
        if (mHasSingleSpinner != hasSpinner) {
            mHasSingleSpinner = hasSpinner;
            if (mHasSingleSpinner) {
                HEADER_COUNT++;
            } else {
                HEADER_COUNT--;
            }
        }
    }

    public void setResultHeader(boolean hasHeader) {
        if (mHasSearchArtworkHeader != hasHeader) {
            mHasSearchArtworkHeader = hasHeader;
            if (mHasSearchArtworkHeader) {
                HEADER_COUNT++;
            } else {
                HEADER_COUNT--;
            }
        }
    }

    public void setAddCollection(boolean hasAddCollection) {
        if (mHasAddCollection != hasAddCollection) {
            mHasAddCollection = hasAddCollection;
            if (mHasAddCollection) {
                HEADER_COUNT++;
            } else {
                HEADER_COUNT--;
            }
        }
    }

    public void setCuration(boolean hasCuration) {
        if (mHasCuration != hasCuration) {
            mHasCuration = hasCuration;
            if (mHasCuration) {
                HEADER_COUNT++;
            } else {
                HEADER_COUNT--;
            }
        }
    }

    public void setHOFBanner(boolean hasBanner) {
        if (mHasHOFBanner != hasBanner) {
            mHasHOFBanner = hasBanner;
            if (mHasHOFBanner) {
                HEADER_COUNT++;
            } else {
                HEADER_COUNT--;
            }
        }
    }

    public void setDoubleSpinner(boolean hasDoubleSpinner) {
        if (mHasDoubleSpinner != hasDoubleSpinner) {
            mHasDoubleSpinner = hasDoubleSpinner;
            if (mHasDoubleSpinner) {
                HEADER_COUNT++;
            } else {
                HEADER_COUNT--;
            }
        }
    }

    /**
     * Removes the first equal element; observers are not notified here.
     */
    public void remove(Object object) {
        if (mList != null) {
            mList.remove(object);
        }
    }

    /**
     * Takes effect only once mEmptyViewHolder has been set; otherwise the text is ignored.
     */
    public void setEmptyText(String text) {
        if (mEmptyViewHolder != null) {
            mEmptyViewHolder.mEmptyText.setText(text);
        }
    }
}
