/*
 * Binds a color settings screen rooted at a ScrollView. The public constructor has mapBindings
 * fill ten slots from the root, and the private one gives slots 0, 1, 6 and 2 to ColorHexBinding
 * as scroll, preview, hexInput and picker. The remaining slots are cast but dropped. Then the root
 * tag is cleared, the binding is stored on the root and marked dirty.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;
import com.sec.penup.R;

public final class ColorSettingsBinding4 extends ColorHexBinding {

   /**
    * Ids in slot order 1 to 9. With the root at slot 0 that makes the 10 asked of mapBindings, and
    * this table is what puts the hex input at slot 6.
    */
   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.color_settings_5_view_6, 1);
      sViewsWithIds.put(R.id.color_settings_5_view_7, 2);
      sViewsWithIds.put(R.id.hof, 3);
      sViewsWithIds.put(R.id.home_banner_card, 4);
      sViewsWithIds.put(R.id.home_live_drawing_card_view, 5);
      sViewsWithIds.put(R.id.hof_badge, 6);
      sViewsWithIds.put(R.id.floating_text_comment_container, 7);
      sViewsWithIds.put(R.id.control_bar_touch_preventer, 8);
      sViewsWithIds.put(R.id.line_above_allow_remix_layout, 9);
   }

   /**
    * Holds -1 only between the base constructor and invalidateAll(), which sets it to 1.
    */
   public long mDirtyFlags = -1L;

   public ColorSettingsBinding4(View root) {
      this(root, mapBindings(null, root, 10, null, sViewsWithIds));
   }

   private ColorSettingsBinding4(
      View root,
      Object[] bindings
   ) {
      super(null, root, (ScrollView)bindings[0], (ImageView)bindings[1], (HexValueEditText)bindings[6], (ImageView)bindings[2]);
      // the base binding does not keep these views, they are only type-checked
      FrameLayout firstFrame = (FrameLayout)bindings[8];
      FrameLayout secondFrame = (FrameLayout)bindings[7];
      TextView firstLabel = (TextView)bindings[3];
      LinearLayout row = (LinearLayout)bindings[4];
      TextView secondLabel = (TextView)bindings[5];
      FrameLayout thirdFrame = (FrameLayout)bindings[9];
      this.scroll.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      requestRebind();
   }
}
