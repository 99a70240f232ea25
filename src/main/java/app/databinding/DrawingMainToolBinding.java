package app.databinding;

import android.view.View;

import com.sec.penup.common.ComponentHolder;
import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;

public final class DrawingMainToolBinding extends PaletteScrollBaseBinding {

   public static final ComponentHolder sIncludes = new ComponentHolder(2);
   static {
      String[] layouts = new String[]{"drawing_main_tool"};
      sIncludes.setLayoutArrays(0, new int[]{1}, layouts, new int[]{2131624112});
   }

   /**
    * No initializer and no constructor call set this, so it starts at 0. Until f() runs, e()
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
   public final void a() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

      // Clearing this binding's flags leaves paletteBinding alone, so it gets its own c() call
      // once the lock is released.
      this.paletteBinding.c();
   }

   @Override
   public final boolean e() {
      synchronized(this) {
         // Own flags are checked first. paletteBinding.e() is consulted only when they are 0.
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if (this.paletteBinding.e()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void f() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      // paletteBinding.f() runs before this.i(), and both run outside the lock.
      this.paletteBinding.f();
      this.i();
   }
}
