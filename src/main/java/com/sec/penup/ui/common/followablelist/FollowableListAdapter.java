/*
 * Adapter for follow lists whose rows are artists or tags, each with a follow toggle. Rows are
 * created for view type 0 and bound at position minus headerCount, and each row carries its item
 * as the tag of the row and of the toggle. Tapping a row opens the profile or tag screen and
 * records selectedItem, which the fragment reads in onActivityResult. Tapping the toggle goes
 * through handleFollowToggle to the fragment's requestFollow. updateFollowState flips one item's
 * flag when an artist event arrives.
 */
package com.sec.penup.ui.common.followablelist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.TagItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.MessageView;
import com.sec.penup.ui.search.TagActivity;

import holder.ChallengeListController;

import adapters.FastScrollListFragment;
import adapters.FooterSizingAdapter;

import login.LoginChecker;

import account.AccountSession;

public class FollowableListAdapter extends FooterSizingAdapter {

    public FollowableItem selectedItem;
    /**
     * One listener instance serves every row, and the item is read back from the clicked view's
     * tag.
     */
    public final View.OnClickListener onFollowClickListener = FollowableListAdapter.this::onFollowToggleClick;
    public final View.OnClickListener onItemClickListener = FollowableListAdapter.this::onItemClick;

    public FollowableListAdapter(Context context, FastScrollListFragment<?> fragment) {
        super(context, fragment);
    }

    private void onFollowToggleClick(View view) {
        // A signed-out tap unchecks the toggle and asks the host context, cast to MessageView, to
        // show the follow prompt.
        if (view instanceof ToggleButton) {
            if (AccountSession.getInstance(context).isAuthenticated()) {
                // Clicks are blocked while the request is started and allowed again in
                // handleFollowToggle when the tag holds an item.
                view.setClickable(false);
                handleFollowToggle((ToggleButton) view);
            } else {
                ((ToggleButton) view).setChecked(false);
                ((MessageView) context).showMessage(Enums.MessageType.FOLLOW);
            }
        }
    }

    private void onItemClick(View view) {
        // Signed-out users get the login check's failure handling instead of a new screen.
        if (!LoginChecker.check()) {
            LoginChecker.onCheckFailed();
            return;
        }

        Intent intent = null;

        // Kept so the fragment knows which row to update when the opened screen returns.
        selectedItem = (FollowableItem) view.getTag();
        switch (selectedItem.getFollowingType()) {
            case ARTIST:
                intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("artist_id", selectedItem.getId());
                break;
            case TAG:
                intent = new Intent(context, TagActivity.class);
                intent.putExtra("tag_id", selectedItem.getId());
                intent.putExtra("tag_name", selectedItem.getName());
                break;
        }

        // The screen is started with request code 1.
        fragment.startActivityForResult(intent, 1);
    }

    public FollowableItem getSelectedItem() {
        return selectedItem;
    }

    public final void handleFollowToggle(ToggleButton button) {
        // A ToggleButton flips before its click listener runs, so isChecked() is the state the
        // user asked for: checked means follow.
        if (context != null && !AccountSession.getInstance(context).isAuthenticated()) {
            button.setChecked(false);
        }

        FollowableItem item = (FollowableItem) button.getTag();
        if (item != null) {
            ((FollowListRecyclerFragment) fragment).requestFollow(item, button.isChecked(), button);
            // The button is restyled before the server replies. On failure the fragment redraws
            // the list from the stored flag.
            updateFollowButton(button, button.isChecked());
            button.setClickable(true);
        }
    }

    public final void updateFollowButton(ToggleButton button, boolean isFollowing) {
        if (context == null) {
            return;
        }

        if (isFollowing) {
            // A followed item gets grey text, and its description offers "unfollow", the action a
            // tap would perform.
            button.setTextColor(context.getColor(R.color.button_grey_text_color));
            button.setContentDescription(context.getString(R.string.profile_option_unfollow));
        } else {
            button.setTextColor(context.getColor(R.color.always_white));
            button.setContentDescription(context.getString(R.string.profile_option_follow));
        }
    }

    public void updateFollowState(String id) {
        if (items == null) {
            return;
        }

        // Entries that are not FollowableItem are skipped, and only the first id match is flipped.
        for (int i = 0; i < items.size(); i++) {
            FollowableItem item;
            BaseItem baseItem = (BaseItem) items.get(i);
            if (baseItem instanceof FollowableItem) {
                item = (FollowableItem) baseItem;
                if (item.getId().equals(id)) {
                    item.setFollowing(!item.isFollowing());
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChallengeListController) {
            // Headers come before the data, so with one header, position 1 maps to items[0].
            FollowableItem item = (FollowableItem) items.get(position - headerCount);
            ChallengeListController tmp = (ChallengeListController) holder;
            tmp.container.setTag(item);
            tmp.container.setOnClickListener(onItemClickListener);

            tmp.followButton.setChecked(item.isFollowing());
            updateFollowButton(tmp.followButton, item.isFollowing());
            DisplayUtils.setHoverText(fragment.getActivity(), tmp.followButton);
            tmp.followButton.setTag(item);
            tmp.followButton.setOnClickListener(onFollowClickListener);

            // The first data row, at position headerCount, has no divider above it.
            tmp.divider.setVisibility(position == headerCount ? View.GONE : View.VISIBLE);

            switch (item.getFollowingType()) {
                case ARTIST:
                    ArtistItem artistItem = (ArtistItem) item;
                    tmp.nameView.setText(artistItem.getName());
                    tmp.avatarView.setImageUrl(context, artistItem.getAvatarThumbnailUrl());
                    // The follow button is hidden on the signed-in user's own row.
                    tmp.followButton.setVisibility(AccountSession.getInstance(context).isTokenValid(artistItem.getId()) ? View.GONE : View.VISIBLE);
                    tmp.followButton.setContentDescription(artistItem.isFollowing() ? context.getString(R.string.profile_option_unfollow) : context.getString(R.string.profile_option_follow));
                    break;
                case TAG:
                    TagItem tagItem = (TagItem) item;
                    // Tags have no avatar, so a fixed tag icon is shown and addHashPrefix is
                    // applied to the name.
                    tmp.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    tmp.avatarView.setImageResource(R.drawable.ic_list_tag);
                    tmp.nameView.setText(TextHelper.addHashPrefix(tagItem.getName()));
                    tmp.followButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Super also runs for item rows, and other holder types are bound only there.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // View type 0 is the followable row, and every other type is built by
            // FooterSizingAdapter.
            case 0:
                View view = LayoutInflater.from(context).inflate(R.layout.followable_list_item, parent, false);
                return new ChallengeListController(view);
            default:
                return super.onCreateViewHolder(parent, viewType);

        }
    }
}
