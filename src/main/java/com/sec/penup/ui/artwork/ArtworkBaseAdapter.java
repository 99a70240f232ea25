/*
 * Binds artwork entries of a staggered grid list and turns taps on them into either opening a
 * detail screen or toggling a favorite. onBindViewHolder fills each ArtworkHolder, tags its item
 * view with the artwork, adapter position and holder, and attaches one shared click listener;
 * onItemClick reads those tags back. A first tap schedules openArtworkDetail after 250 ms, and a
 * second tap within that delay leaves clickCount other than 1, so the delayed open does nothing
 * and the favorite toggles instead. Before opening, the list and its controller are stored in
 * ArtworkCache under listKey, which onCreateViewHolder derives from hashCode and clearListCache
 * removes.
 */
package com.sec.penup.ui.artwork;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.collection.EditableArtworkFragment;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager;

import java.util.ArrayList;

import ui.viewholder.ArtworkHolder;
import app.listing.StaggeredGridAdapter;
import app.listing.StaggeredGridFragment;
import app.util3.NetworkUtils;

public class ArtworkBaseAdapter extends StaggeredGridAdapter {

  /**
   * Highest adapter position that has already run the entrance animation; starting at -1 lets
   * position 0 animate on its first bind, and only positions above it animate, so scrolling back
   * to earlier items does not replay the slide.
   */
  private int lastAnimatedPosition = -1;
  /**
   * Taps since the last reset: 1 means a pending single tap and 2 a double tap; openArtworkDetail
   * sets it to 3 after launching, so later taps increment past 1 and 2 and do nothing until
   * resetClickCount sets it back to 0.
   */
  private int clickCount;
  /**
   * Key for this adapter's ArtworkCache entries; null until the first holder is created, in which
   * case clearListCache removes nothing.
   */
  private String listKey;
  private String searchKeyword;
  private String referrer;
  /**
   * One listener instance shared by every bound item view; the tapped item is identified through
   * the view's tags, not through captured state.
   */
  private final View.OnClickListener itemClickListener = view -> onItemClick(view);

  public ArtworkBaseAdapter(Context context, StaggeredGridFragment fragment) {
    super(context, fragment);
    layoutManager = fragment.getLayoutManager();
  }

  @Override
  public void setLayoutManager(ExStaggeredGridLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  /**
   * Builds a new list holding only the ArtworkItem entries of items, in their order; returns an
   * empty list when items is null.
   */
  public ArrayList<ArtworkItem> getArtworkItems() {
    ArrayList<ArtworkItem> artworks = new ArrayList<>();
    if (items != null) {
      for (int i = 0; i < items.size(); i++) {
        if (items.get(i) instanceof ArtworkItem)
          artworks.add((ArtworkItem) items.get(i));
      }
    }
    return artworks;
  }

  /**
   * Casts without a type check; position indexes items directly, without the header offset used by
   * adapter positions.
   */
  public ArtworkItem getArtworkItem(int position) {
    return (ArtworkItem) items.get(position);
  }

  public String getSearchKeyword() {
    return searchKeyword;
  }

  public void clearListCache() {
    if (listKey != null) {
      ArtworkCache.removeController(listKey);
      ArtworkCache.removeArtworkList(listKey);
    }
  }

  public void setReferrer(String referrer) {
    this.referrer = referrer;
  }

  public void resetClickCount() {
    clickCount = 0;
  }

  public void setSearchKeyword(String searchKeyword) {
    this.searchKeyword = searchKeyword;
  }

    /**
     * The offset is direction times 30% of the view height, e.g. direction 1 and height 200 px
     * start the item 60 px lower and slide it to 0 over 600 ms.
     */
    private void animateItemEntrance(View item, int position, int direction) {
    if (position > lastAnimatedPosition) {
      float y = direction * .3f * item.getHeight();
      ObjectAnimator animY = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, y, 0);
      animY.setDuration(600);
      animY.start();
      lastAnimatedPosition = position;
    }
  }

  private void openArtworkDetail(View view, ArtworkItem artwork, int position) {

    // clickCount is still 1 only if no second tap arrived during the 250 ms delay; otherwise the
    // tap was handled as a double tap, so the count is reset and nothing opens.
    if (clickCount != 1) {
      clickCount = 0;
      return;
    }
    if (context == null) {
      return;
    }

    Utility.hideKeyboard(context, view.getWindowToken());

    Intent intent = new Intent(context, ArtworkDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("artworkItemInfo", artwork);
    intent.putExtra("artwork", bundle);
    intent.putExtra(Intent.EXTRA_TITLE, artwork.getTitle(context));
    intent.putExtra("artwork_position", position);
    intent.putExtra("extra_referrer", referrer);
    intent.putExtra("extra_search_keyword", searchKeyword);

    // Forwards viewed_by_recommend from the fragment arguments, defaulting to false when the key
    // is absent.
    Bundle args = listFragment.getArguments();
    if (args != null) {
        intent.putExtra("viewed_by_recommend", args.getBoolean("viewed_by_recommend", false));
    }

    // Only a list controller is cached; the detail screen receives listKey to look up that
    // controller and the current artwork list.
    if (controller instanceof ArtworkListController) {
        intent.putExtra("artwork_list_key", listKey);
        ArtworkCache.putController(listKey, (ArtworkListController) controller);
        ArtworkCache.putArtworkList(listKey, getArtworkItems());
    }

    if (context instanceof BaseActivity) {
      if (NetworkUtils.isNetworkAvailable()) {
        ((BaseActivity) context).startActivityForResult(intent, 3003);
      } else {
        ((BaseActivity) context).startOfflineModeWithIntentForResult(intent, 6211);
      }
    }

    // Parks the count at 3 so further taps, which increment to 4 and beyond, match neither branch
    // of onItemClick until resetClickCount runs.
    clickCount = 3;
  }

  private void onItemClick(View view) {
    Object positionObject = view.getTag(R.id.key_position);
    if (positionObject == null) {
      return;
    }

    // The tag holds the adapter position including headers; subtracting headerCount gives the
    // index into items, e.g. tag 5 with one header gives 4.
    final int position = (int) positionObject - headerCount;
    final ArtworkItem artwork = (ArtworkItem) view.getTag(R.id.key_artwork);
    // a single tap opens the detail after a short delay, a double tap toggles favorite
    if (++clickCount == 1) {
      new Handler().postDelayed(() -> openArtworkDetail(view, artwork, position), 250);

    } else if (clickCount == 2) {
      // Returning here leaves clickCount at 2, so the pending delayed open still exits early and
      // resets it to 0.
      if (!NetworkUtils.isNetworkAvailable()) {
        NetworkUtils.showNetworkErrorToast();
        return;
      }
      clickCount = 0;

      ArtworkHolder holder = (ArtworkHolder) view.getTag(R.id.key_viewholder);
      if (holder != null) {
        // A null artwork takes the remove branch.
        if (artwork != null && !artwork.isFavorite()) {
          holder.artworkItem.setArtworkFavorite(artwork);
          holder.artworkItem.addFavorite();
        } else {
          holder.artworkItem.removeFavorite(false);
        }
      }

    }
  }

  /**
   * Each target gets a two-part description: the image gets the winner label or the by-artist text
   * plus the view-details hint, avatar and name get the artist name plus the view-profile hint,
   * and the title gets its text plus the view-details hint.
   */
  private void setAccessibilityText(ArtworkItem artworkItem, ArtworkHolder holder) {

    final String userName = artworkItem.getArtist().getName();
    String description;
    if (artworkItem.isWinner()) {
      description = context.getResources().getString(R.string.challenge_winner);
    } else {
      description = context.getResources().getString(R.string.artwork_by_artist_name, userName);
    }
    String doubleTapToViewDetails = context.getResources()
        .getString(R.string.double_tap_to_view_details);
    UiUtils.setMultiLineContentDescription(holder.artworkImage, description,
        doubleTapToViewDetails);
    description = userName;
    String doubleTapToViewProfile = context.getResources()
        .getString(R.string.double_tap_to_view_profile);
    UiUtils.setMultiLineContentDescription(holder.avatar, description, doubleTapToViewProfile);
    UiUtils.setMultiLineContentDescription(holder.artistName, description, doubleTapToViewProfile);
    UiUtils.setMultiLineContentDescription(holder.titleText, artworkItem.getTitle(context),
        doubleTapToViewDetails);
  }

  @Override
  public int getItemViewType(int position) {
    // Only a base type of 0 is refined, and the choice depends on the first entry of items rather
    // than the one at position: ArtistItem keeps 0, ColoringPageItem gives 31, BelteVanPageItem
    // gives 30, otherwise the requested span count 1 to 5 becomes the type, e.g. 3 columns give 3;
    // other span counts keep 0.
    int type = super.getItemViewType(position);
    int spanCount = layoutManager.getRequestedSpanCount();
    if (type == 0) {
      if (items.get(0) instanceof ArtistItem) {
        type = 0;
      } else if (items.get(0) instanceof ColoringPageItem) {
        type = 31;
      } else if (items.get(0) instanceof BelteVanPageItem) {
        type = 30;
      } else if (spanCount == 1) {
        type = 1;
      } else if (spanCount == 2) {
        type = 2;
      } else if (spanCount == 3) {
        type = 3;
      } else if (spanCount == 4) {
        type = 4;
      } else if (spanCount == 5) {
        type = 5;
      }
    }
    return type;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ArtworkHolder) {
      // Without context, layout manager or fragment the artwork binding is skipped, but the super
      // call at the end still runs.
      if (context == null || layoutManager == null || listFragment == null) {
        return;
      }
      // listFragment must be a BaseArtworkFragment here, otherwise the cast throws
      // ClassCastException.
      BaseArtworkFragment fragment = (BaseArtworkFragment) listFragment;
      ArtworkItem artworkItem = (ArtworkItem) items.get(position - headerCount);
      ArtworkHolder artworkHolder = (ArtworkHolder) holder;
      // The feed fragment tag selects the feed bindings; other lists bind artwork and info, and
      // bind loadable content only when the fragment reports isLoadable.
      if ("ArtworkFeedGridFragment".equals(listFragment.getTag())) {
        itemLayout.bindFeedArtwork(artworkHolder, artworkItem);
        itemLayout.bindFeedInfo(artworkHolder, artworkItem);
      } else {
        itemLayout.bindArtwork(artworkHolder, artworkItem);
        itemLayout.bindArtworkInfo(artworkHolder, artworkItem, true);
        itemLayout.bindLoadable(artworkHolder, fragment.isLoadable());
        if (fragment.isLoadable()) {
          itemLayout.bindLoadableContent(artworkHolder, artworkItem);
        }
      }

      artworkHolder.artworkItem.bind((BaseArtworkFragment) listFragment, artworkItem, artworkHolder, items);
      setAccessibilityText(artworkItem, artworkHolder);

      // These tags are what onItemClick reads back; the stored position includes the header
      // offset.
      holder.itemView.setTag(R.id.key_artwork, artworkItem);
      holder.itemView.setTag(R.id.key_position, position);
      holder.itemView.setTag(R.id.key_viewholder, artworkHolder);
      holder.itemView.setOnClickListener(itemClickListener);

      // The entrance slide is not played in editable or recycler fragments.
      if (!(listFragment instanceof EditableArtworkFragment) &&
          !(listFragment instanceof ArtworkRecyclerFragment)) {
        animateItemEntrance(holder.itemView, position, layoutManager.getScrollDirection());
      }

      if (artworkHolder.lottieView != null) {
        // holders are reused, so hide this view again on every bind
        artworkHolder.lottieView.setVisibility(View.GONE);
      }
    }
    super.onBindViewHolder(holder, position);
  }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Recomputed on each holder creation, so listKey is only set once at least one holder has
      // been created.
      listKey = Integer.toString(hashCode());

      // Types 1 to 5 come from the span-count branch of getItemViewType and use the artwork item
      // holder; all other types go to the base adapter.
      if (viewType == 1 ||
            viewType == 2 ||
            viewType == 3 ||
            viewType == 4 ||
            viewType == 5) {
        return itemLayout.createItemHolder();
      }
      return super.onCreateViewHolder(parent, viewType);
    }
}
