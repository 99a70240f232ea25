package app.databinding;

import com.sec.penup.R;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


/**
 * colorSettings holds the included drawer's binding (its generated DrawerBinding stands nowhere,
 * so it is held as the ViewDataBinding it is) beside the three layouts.
 */
public abstract class ColorSettingsBinding3 extends ViewDataBinding {
      public final RelativeLayout leftLayout;
   public final RelativeLayout rightLayout;
   public final ViewDataBinding colorSettings;
   public final LinearLayout bottomLayout;
   /**
    * leftLayout and rightLayout are both RelativeLayouts, so swapping those two arguments compiles
    * but mixes the sides.
    */
   public ColorSettingsBinding3(Object _bindingComponent, View _root,
        RelativeLayout leftLayout, RelativeLayout rightLayout, LinearLayout bottomLayout,
        ViewDataBinding colorSettings) {
      super(_bindingComponent, _root, 0);
      this.colorSettings = colorSettings;
      this.leftLayout = leftLayout;
      this.bottomLayout = bottomLayout;
      this.rightLayout = rightLayout;
      this.drabeNiaContainer = _root.findViewById(R.id.drabe_nia_container);
      this.drabeNiaView = _root.findViewById(R.id.drabe_nia_view);
   }
   /** The overlay view inside the container, shown while the layer list is closed. */
   public final View drabeNiaView;
   /** The colour settings container, found under the root (its height places the panel). */
   public final View drabeNiaContainer;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
