/*
 * Binds a list of tag categories to rows that hold an icon and a follow toggle. Tapping an icon
 * opens CategoryActivity for that tag through the owning fragment. Tapping the toggle shows the
 * progress dialog and sends a follow or unfollow request through an AccountManager, keeping the
 * row's position in mSelectedPosition. When the response arrives, mRequestListener uses that
 * position to flip the item's state and redraw, or on error offers a retry of the same request.
 * The context must be a BaseActivity, since the progress dialog is reached by casting it.
 */
package com.sec.penup.ui.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.AccountManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.widget.LoadingImageView;

import java.util.ArrayList;

public class TagListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TagListRecyclerAdapter";

    ArrayList<CategoryItem> mList;
    SearchMainFragment mFragment;

    private final Context mContext;
    private final AccountManager mAccountManager;
    /**
     * Position of the row whose follow toggle was tapped last, or -1 before the first tap. Both
     * response paths read the item back through it.
     */
    private int mSelectedPosition;
    /**
     * Tokens sent with each request and returned to onComplete, which sets the item to following
     * for TOKEN_FOLLOW and to not following for TOKEN_UNFOLLOW.
     */
    private final static int TOKEN_FOLLOW = 1;
    private final static int TOKEN_UNFOLLOW = 2;

    public class TagListViewHolder extends RecyclerView.ViewHolder {
        LoadingImageView icon;
        ToggleButton follow;

        public TagListViewHolder(View view) {
            super(view);
            icon = (LoadingImageView) view.findViewById(R.id.featured_tag_icon);
            follow = (ToggleButton) view.findViewById(R.id.follow);

        }
    }

    public TagListRecyclerAdapter(Context context, SearchMainFragment fragment) {
        mContext = context;
        mAccountManager = new AccountManager(context);
        // Responses to follow and unfollow calls made through this manager arrive at
        // mRequestListener.
        mAccountManager.setRequestListener(mRequestListener);
        mSelectedPosition = -1;
        mList = new ArrayList<>();
        mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.search_featured_tag_item, parent, false);

        TagListViewHolder tagListViewHolder = new TagListViewHolder(view);
        return tagListViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TagListViewHolder tagListViewHolder;
        if (holder instanceof TagListViewHolder && mList != null) {
            tagListViewHolder = (TagListViewHolder) holder;
            final CategoryItem categoryItem = mList.get(position);
            // The item is stored on the icon view, so the click handler reads whichever item was
            // bound to that view last rather than a captured position.
            tagListViewHolder.icon.setTag(categoryItem);
            tagListViewHolder.icon.load(categoryItem.getIconUrl());

            tagListViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryItem item = (CategoryItem) v.getTag();
                    Intent categoryIntent = new Intent(mContext, CategoryActivity.class);
                    // SINGLE_TOP reuses a CategoryActivity already at the top of the stack, and
                    // the extra keys match the ones CategoryActivity reads. Starting through the
                    // fragment with request code 1 returns any result to the fragment.
                    categoryIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    categoryIntent.putExtra(
                            "tag_id", item.getId());
                    categoryIntent.putExtra(
                            "tag_name", item.getName());
                    mFragment.startActivityForResult(categoryIntent, 1);
                }
            });

            // The checked state and content description both follow the item's stored state, so
            // rebinding after notifyDataSetChanged undoes the visual flip from a tap that has not
            // been confirmed.
            tagListViewHolder.follow.setChecked(categoryItem.isFollowing());
            tagListViewHolder.follow.setContentDescription(
                    categoryItem.isFollowing() ? mContext.getString(
                            R.string.profile_option_unfollow) : mContext
                            .getString(R.string.profile_option_follow));
            Utility.setHoverText(mFragment.getActivity(), tagListViewHolder.follow);
            tagListViewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is saved before the request so the response can find the item
                    // again.
                    mSelectedPosition = position;
                    ((BaseActivity) mContext).showProgressDialog(true);
                    // isFollowing still holds the state from before the tap, because it changes
                    // only in onComplete: a followed item sends TOKEN_UNFOLLOW and an unfollowed
                    // one sends TOKEN_FOLLOW.
                    if (categoryItem.isFollowing()) {
                        mAccountManager.unfollow(TOKEN_UNFOLLOW, categoryItem);
                    } else {
                        mAccountManager.follow(TOKEN_FOLLOW, categoryItem);
                    }
                    try {
                        // The toast is also chosen from the old state, so unfollowing a followed
                        // tag shows the unfollowing message with the tag name.
                        Toast.makeText(
                                PenUpApp.getApplication().getApplicationContext(),
                                String.format(mContext
                                        .getString(categoryItem.isFollowing() ? R.string.toast_unfollowing
                                                : R.string.toast_following),
                                        categoryItem.getName()), Toast.LENGTH_SHORT).show();
                        // Below API 21 the icon colour is set by hand, to the state the tap is
                        // moving to.
                        if (v instanceof ToggleButton && Build.VERSION.SDK_INT < 21) {
                            UiCommon.updateFollowIconColor(
                                    (ToggleButton) v,
                                    !categoryItem.isFollowing(), mContext);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
            if (Build.VERSION.SDK_INT < 21) {
                UiCommon.updateFollowIconColor(tagListViewHolder.follow, categoryItem.isFollowing(),
                        mContext);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mList == null ? 0 : mList.size());
    }

    public CategoryItem getItem(int pos) {
        return mList == null ? null : mList.get(pos);
    }

    public void addAll(ArrayList<CategoryItem> contentList) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            // Appends after the current last item; the caller must call notifyDataSetChanged for
            // the rows to show.
            mList.addAll(mList.size(), contentList);
        }
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
    }

    private static final int FEATURE_TAG_FOLLOW_EVENT = 1;

    private final BaseController.RequestListener mRequestListener = new BaseController.RequestListener() {
        @Override
        public void onComplete(int token, Object cookie, Url url, Response response) {
            switch (token) {
                case TOKEN_FOLLOW:
                case TOKEN_UNFOLLOW:
                    // Example: tapping follow on row 3 stores 3 and sends TOKEN_FOLLOW, so here
                    // item 3 becomes following and the rebind shows the toggle checked with the
                    // unfollow description.
                    CategoryItem item = getItem(mSelectedPosition);
                    item.setFollowing(token == TOKEN_FOLLOW);
                    notifyDataSetChanged();

                    ((BaseActivity) mContext).showProgressDialog(false);
                    break;
                // Unknown tokens are logged and otherwise ignored.
                default:
                    PLog.e(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName() + "token : "
                            + token);
            }
        }

        // The item is left unchanged on error, and the dialog offers either a retry or a redraw.
        @Override
        public void onError(final int token, Object cookie, BaseController.Error error,
                String errorMessage) {
            ((BaseActivity) mContext).showProgressDialog(false);
            PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + "error : "
                    + error.toString());
            new WinsetAlertDialogBuilder(mContext)
                    .setTitle(R.string.error_dialog_failure_to_save_changes)
                    .setMessage(R.string.error_dialog_unable_perform)
                    .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry repeats the same request, since the failed one did not touch
                            // the item's state.
                            CategoryItem item = getItem(mSelectedPosition);
                            if (item.isFollowing()) {
                                mAccountManager.unfollow(TOKEN_UNFOLLOW, item);
                            } else {
                                mAccountManager.follow(TOKEN_FOLLOW, item);
                            }
                        }
                    })
                    .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissing with OK rebinds the rows, so the toggle returns to the
                            // item's stored state.
                            notifyDataSetChanged();
                        }
                    }).show();
        }
    };
}
