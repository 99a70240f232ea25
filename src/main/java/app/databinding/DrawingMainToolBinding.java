package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;
import com.sec.penup.R;

public final class DrawingMainToolBinding extends PaletteScrollBaseBinding {

   public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
   static {
      String[] layouts = new String[]{"drawing_main_tool"};
      sIncludes.setIncludes(0, layouts, new int[]{1}, new int[]{R.layout.drawing_main_tool});
   }

   /**
    * No initializer and no constructor call set this, so it starts at 0. Until invalidateAll() runs, hasPendingBindings()
    * depends only on paletteBinding.
    */
   public long mDirtyFlags;

   public DrawingMainToolBinding(
      Object bindingComponent,
      View root,
      ToolButtonsBinding paletteBinding,
      PenupHorizontalScrollView scrollView
   ) {
      super(bindingComponent, root, paletteBinding, scrollView);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

      // Clearing this binding's flags leaves paletteBinding alone, so it gets its own executePendingBindings() call
      // once the lock is released.
      this.paletteBinding.executePendingBindings();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         // Own flags are checked first. paletteBinding.hasPendingBindings() is consulted only when they are 0.
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if (this.paletteBinding.hasPendingBindings()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      // paletteBinding.f() runs before this.i(), and both run outside the lock.
      this.paletteBinding.invalidateAll();
      requestRebind();
   }
}
