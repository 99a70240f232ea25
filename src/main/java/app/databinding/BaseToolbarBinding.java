package app.databinding;

import android.view.View;

/**
 * Unlike the other bases, takes the _localFieldCount value from the caller instead of passing 0.
 */
public abstract class BaseToolbarBinding extends androidx.databinding.r_2 {
      public BaseToolbarBinding(int _localFieldCount, View _root, Object _bindingComponent) {
      super(_localFieldCount, _root, _bindingComponent);
   }
}
