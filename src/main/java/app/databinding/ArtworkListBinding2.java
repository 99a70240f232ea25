/*
 * Holds a title text, an icon and a thumbnail list for one layout, each in a final field. The zero
 * passed to ViewDataBinding means no observed local fields, and because setVariable returns false,
 * every layout variable id is rejected.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.ui.widget.ArtworkThumbnailListView;

public abstract class ArtworkListBinding2 extends ViewDataBinding {

    public final ImageView icon;
    public final ArtworkThumbnailListView thumbnailList;
    public final TextView titleText;

    public ArtworkListBinding2(Object bindings, View root, TextView titleText, ImageView icon, ArtworkThumbnailListView thumbnailList) {
        super(bindings, root, 0);
        this.titleText = titleText;
        this.icon = icon;
        this.thumbnailList = thumbnailList;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
