/*
 * Holds a list item whose layout has a list_item_layout root and a list_item_content container,
 * into which the constructor inflates the subclass's own content layout.
 */
package com.sec.penup.winset;

import com.sec.penup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WinsetRecyclerViewHolder extends RecyclerView.ViewHolder {

	public RelativeLayout rootLayout;
	public FrameLayout contentContainer;
	public View contentView;

	public WinsetRecyclerViewHolder(View itemView, int contentId) {
		super(itemView);
		rootLayout = itemView.findViewById(R.id.list_item_layout);
		contentContainer = itemView.findViewById(R.id.list_item_content);

		// Inflating with a null root drops the content root's XML layout params, and addView then
		// supplies the container's defaults.
		contentView = LayoutInflater.from(itemView.getContext())
				.inflate(contentId, null);
		contentContainer.addView(contentView);
	}

	public void setRootPadding(int left, int top, int right, int bottom) {
		rootLayout.setPadding(left, top, right, bottom);
	}
}
