/*
 * Binds a list of repost entries, each showing the reposting artist's avatar and name and a
 * sentence naming the artwork and the collection it went into. Rows of view type 0 use the avatar
 * list layout in a CommentListViewHolder; other types go to the superclass. Taps on avatar, name
 * or row open the artist's profile, and a tap on the sentence opens the collection; each tap first
 * asks for sign-in when the context is a BaseActivity with no account. The first data row also
 * gets a touch listener that expands the owning fragment's detail tab layout after a downward
 * drag.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.RepostItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.collection.CollectionActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.CommentListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;

public class ArtworkRepostListRecyclerAdapter extends ListRecyclerAdapter {

	private Context mContext;
	private RepostView mRepostView;
	private ArtworkRepostListRecyclerFragment mArtworkRepostListRecyclerFragment;

	public ArtworkRepostListRecyclerAdapter(Context context, ListRecyclerFragment fragment) {
		super(context, fragment);
		mContext = context;
		// The fragment must be an ArtworkRepostListRecyclerFragment, or this cast throws
		// ClassCastException.
		mArtworkRepostListRecyclerFragment = (ArtworkRepostListRecyclerFragment) fragment;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if (viewType == 0) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.winset_list_item_avatar, parent, false);
			holder = new CommentListViewHolder(view);
		} else {
			holder = super.onCreateViewHolder(parent, viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof CommentListViewHolder) {
			final CommentListViewHolder itemHolder = (CommentListViewHolder) holder;
			// The data index is the adapter position minus HEADER_COUNT; e.g. with HEADER_COUNT of
			// 1, position 1 reads mList.get(0).
			final ArtworkSocialItem item = (ArtworkSocialItem) mList.get(position - HEADER_COUNT);

			View.OnClickListener listenerProfile = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mContext instanceof BaseActivity) {
						// The sign-in check runs only when the context is a BaseActivity; any
						// other context goes straight to the profile.
						if (!AuthManager.getInstance(mContext).hasAccount()) {
							((BaseActivity) mContext).showSignInDialog();
							return;
						}
					}

					// Uses the item captured at bind time, unlike the row click below.
					Intent profileIntent = new Intent(v.getContext(), ProfileActivity.class);
					profileIntent.putExtra("artist_id", item.getArtist().getId());
					v.getContext().startActivity(profileIntent);
				}
			};

			itemHolder.mAvatar.setDefaultDrawable();
			itemHolder.mAvatar.load(mContext, item.getArtist().getAvatarThumbnailUrl());
			itemHolder.mName.setText(item.getArtist().getUserName());
			itemHolder.mAvatar.setOnClickListener(listenerProfile);
			itemHolder.mName.setOnClickListener(listenerProfile);

			// The same list element is read again as a RepostItem, so every entry must be a
			// RepostItem as well as an ArtworkSocialItem.
			RepostItem repostItem = (RepostItem) mList.get(position - HEADER_COUNT);
			final CollectionItem collection = repostItem.getCollection();

			String collectionName = collection.getName();
			// The title is wrapped in single quotes before being placed in the sentence.
			String artworktitle = "'" + repostItem.getArtworkTitle(mContext) + "'";

			// The collection name goes into the format string through toHighlightSyntax, and
			// highlight then receives the raw name and the TextAppearance style for that part.
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mContext.getString(R.string.recent_activity_list_repost_text, artworktitle,
					com.sec.penup.internal.tool.TextUtils.toHighlightSyntax(collectionName)));

			itemHolder.mExtra.setText(com.sec.penup.internal.tool.TextUtils.highlight(mContext, stringBuilder, collectionName,
					R.style.TextAppearance_ArtworkRepostListCollectionName));
			itemHolder.mExtra.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mContext instanceof BaseActivity) {
						if (!AuthManager.getInstance(mContext).hasAccount()) {
							((BaseActivity) mContext).showSignInDialog();
							return;
						}
					}

					Intent intent = new Intent(mContext, CollectionActivity.class);
					// The "last_collection" extra is added only after setRepostView has supplied a
					// view.
					if (mRepostView != null) {
						intent.putExtra("last_collection", mRepostView.isLastCollection());
					}

					Bundle bundle = new Bundle();
					bundle.putParcelable("collectionItemInfo", collection);
					intent.putExtra("collection", bundle);
					intent.putExtra("collection_artist", item.getArtist().getId());
					v.getContext().startActivity(intent);
				}
			});

			itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mContext instanceof BaseActivity) {
						if (!AuthManager.getInstance(mContext).hasAccount()) {
							((BaseActivity) mContext).showSignInDialog();
							return;
						}
					}

					// The item is read at click time from the holder's current position, and a row
					// with NO_POSITION is ignored.
					if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
						return;
					}
					final ArtworkSocialItem item = (ArtworkSocialItem) mList.get(holder.getAdapterPosition() - HEADER_COUNT);
					Intent profileIntent = new Intent(v.getContext(), ProfileActivity.class);
					profileIntent.putExtra("artist_id", item.getArtist().getId());
					mContext.startActivity(profileIntent);
				}
			});

			// Only the row at position HEADER_COUNT, the first data row, gets this listener.
			if(position == HEADER_COUNT) {
				// A downward drag on the first row expands the detail tab layout
				itemHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
					float prev = 0;
					float start = 0;

					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						switch (motionEvent.getAction()) {
							case MotionEvent.ACTION_DOWN: {
								start = motionEvent.getY();
								break;
							}
							// The drag is judged only on ACTION_CANCEL, which arrives when a
							// parent takes over the gesture; e.g. down at y 100 and cancel at y
							// 140 is a downward drag and calls drawDown.
							case MotionEvent.ACTION_CANCEL: {
								prev = motionEvent.getY();
								if(prev > start) {
									mArtworkRepostListRecyclerFragment.getArtworkDetailTabLayout().drawDown();
								}
								break;
							}
						}
						// Returning false leaves the touch to the normal click and scroll
						// handling.
						return false;
					}
				});
			}
		}
		// The superclass bind runs for every holder, including those set up above.
		super.onBindViewHolder(holder, position);
	}

	/**
	 * Supplies the view queried for isLastCollection when a collection is opened.
	 */
	public void setRepostView(RepostView repostView) {
		mRepostView = repostView;
	}
}
