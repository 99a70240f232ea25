package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import com.sec.penup.R;

public final class WebViewBinding extends WebViewBaseBinding2 {

   public static final SparseIntArray sViewsWithIds;
   static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.web_view_view_1, 1);
   }

   /**
    * There is no initializer and the constructor never calls invalidateAll(), so hasPendingBindings() returns false until invalidateAll()
    * is called.
    */
   public long mDirtyFlags;

   public WebViewBinding(
      Object bindingComponent,
      View root,
      WebView webView
   ) {
      super(bindingComponent, root, webView);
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

      // requestRebind() is called after the lock is released, so it does not run under this binding's monitor
      // from here.
      requestRebind();
   }
}
