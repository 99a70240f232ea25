/*
 * Adapter for artwork search results that replaces one row of the base adapter with a full-width
 * header showing a result count and a spinner. The caller supplies the spinner's string array,
 * listener and initial position through setters before the header is first bound, because the
 * spinner is set up only once per holder. The count text is stored in mSearchTextCount. The
 * TextView of the last bound header is kept so setTextSearchCount can update it in place.
 * getItemViewType maps the header row to one of three types by column count.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.common.recyclerview.SearchHeaderViewholder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerFragment;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

public class FoundedArtworkAdapter extends BaseArtworkAdapter {

    /**
     * Count view of the header bound most recently; null until a header is bound.
     */
    private TextView mSearchCount;
    private String mSearchTextCount = "";
    private int mSpinnerTextArrayResId;
    private WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener mListener;
    /**
     * Position applied when the spinner is first set up; -1 leaves the spinner's own default.
     */
    private int mSpinnerSelectedPosition = -1;

    private static final int COL_ONE_SPINNER = 21;
    private static final int COL_TWO_SPINNER = 22;
    private static final int COL_THREE_SPINNER = 23;

    public FoundedArtworkAdapter(Context context, StaggeredRecyclerFragment fragment) {
        super(context, fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case COL_ONE_SPINNER:
            case COL_TWO_SPINNER:
            case COL_THREE_SPINNER:
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_header, viewGroup, false);
                holder = new SearchHeaderViewholder(headerView);
                break;
            default:
                holder = super.onCreateViewHolder(viewGroup, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchHeaderViewholder) {
            final SearchHeaderViewholder headerViewHolder = (SearchHeaderViewholder) holder;
            mSearchCount = headerViewHolder.mResultCount;
            // The list, listener, margin, initial selection and full-span params are applied only
            // when the spinner has no adapter yet. Changes to the setters after that do not reach
            // an already set-up header.
            if (headerViewHolder.mSpinner.getWinsetSpinnerAdapter() == null) {
                headerViewHolder.mSpinner.setSpinnerList(mSpinnerTextArrayResId);
                headerViewHolder.mSpinner.setOnSpinnerItemSelectedListener(mListener);
                headerViewHolder.mSpinner.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.search_artwork_spinner_margin_start));
                if (mSpinnerSelectedPosition >= 0) {
                    headerViewHolder.mSpinner.setSelection(mSpinnerSelectedPosition);
                }

                View linearLayout = headerViewHolder.itemView;
                StaggeredGridLayoutManager.LayoutParams header = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                header.setFullSpan(true);
                linearLayout.setLayoutParams(header);
            }
            // The count text is re-applied on every bind, so a value stored through setHeaderText
            // shows on the next bind.
            headerViewHolder.mResultCount.setText(mSearchTextCount);
        }
        // Unlike the feed adapter, the base binding runs after the header work.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        int colCount = mLayoutManager.getNumColumns();
        // The header row becomes a search header sized for the current column count
        switch (type) {
            case 16:
                // Example: base type 16 with 3 columns returns COL_THREE_SPINNER (23). Other
                // column counts, and all other types, return the base type from a fresh super
                // call.
                switch (colCount) {
                    case 1:
                        return COL_ONE_SPINNER;
                    case 2:
                        return COL_TWO_SPINNER;
                    case 3:
                        return COL_THREE_SPINNER;
                }
                break;
        }

        return super.getItemViewType(position);
    }

    /**
     * Stores the text and updates a header already on screen; with no header bound yet, the text
     * is shown at the first bind.
     */
    public void setTextSearchCount(String text) {
        mSearchTextCount = text;
        if (mSearchCount != null) {
            mSearchCount.setText(text);
        }
    }

    public String getHeaderText() {
        return mSearchTextCount;
    }

    /**
     * Stores only; unlike setTextSearchCount, the visible header changes at its next bind.
     */
    public void setHeaderText(String text) {
        mSearchTextCount = text;
    }

    public void setSpinnerList(int arrayId) {
        mSpinnerTextArrayResId = arrayId;
    }

    public void setListener(WinsetSingleSpinnerLayout.OnSingleSpinnerItemSelectedListener listener) {
        mListener = listener;
    }

    public void setSpinnerSelectedPosition(final int position) {
        mSpinnerSelectedPosition = position;
    }

}
