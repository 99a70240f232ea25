package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.ui.widget.ArtworkThumbnailListView;

public abstract class ArtworkListBinding2 extends androidx.databinding.r_2 {

    public final ImageView icon;
    public final ArtworkThumbnailListView thumbnailList;
    public final TextView titleText;

    /**
     * Takes titleText, icon, thumbnailList in that order, which differs from field declaration
     * order.
     */
    public ArtworkListBinding2(Object bindings, View root, TextView titleText, ImageView icon, ArtworkThumbnailListView thumbnailList) {
        super(0, root, bindings);
        this.titleText = titleText;
        this.icon = icon;
        this.thumbnailList = thumbnailList;
    }
}
