package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.ui.widget.ArtworkThumbnailListView;

public abstract class ArtworkListBinding4 extends androidx.databinding.r_2 {
      public final View divider;
   public final TextView titleText;
   public final ImageButton backButton;
   public final ImageButton moreButton;
   public final TextView subtitleText;
   public final ArtworkThumbnailListView thumbnailList;
   public ArtworkListBinding4(Object _bindingComponent, View _root,
        LinearLayout listLayout, ImageButton backButton, TextView titleText, TextView subtitleText,
        View divider, ImageButton moreButton, ArtworkThumbnailListView thumbnailList) {
      super(0, _root, _bindingComponent);
      this.divider = divider;
      this.listLayout = listLayout;
      this.backButton = backButton;
      this.moreButton = moreButton;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.thumbnailList = thumbnailList;
   }
   public final LinearLayout listLayout;
}
