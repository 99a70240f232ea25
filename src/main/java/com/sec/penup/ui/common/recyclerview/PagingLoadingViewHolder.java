/*
 * Row holder for the paging footer, keeping its progress bar, which ListRecyclerAdapter sets
 * indeterminate on bind.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.sec.penup.R;

public class PagingLoadingViewHolder extends RecyclerView.ViewHolder {
	
	public ProgressBar mProgressBar;

	public PagingLoadingViewHolder(View itemView) {
		super(itemView);
		
		mProgressBar = (ProgressBar)itemView.findViewById(R.id.paging_progress);
	}

}
