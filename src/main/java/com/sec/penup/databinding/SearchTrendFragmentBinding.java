/*
 * Holds the trend section's title, icon and artwork thumbnail list.
 */
package com.sec.penup.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sec.penup.ui.widget.ArtworkThumbnailListView;

public final class SearchTrendFragmentBinding {
  @NonNull
  public final ArtworkThumbnailListView artworkList;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * The LinearLayout argument is not stored. The parameter order (title, icon, list) differs from
   * the field order.
   */
  public SearchTrendFragmentBinding(@NonNull LinearLayout linearLayout,
      @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull ArtworkThumbnailListView artworkList) {
    this.artworkList = artworkList;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }
}
