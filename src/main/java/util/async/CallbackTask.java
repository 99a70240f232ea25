/*
 * Runs one of three deferred callbacks, chosen by which constructor set kind. Kind 0 reports a
 * font retrieval failure with the stored code. Kind 1 tells each loader listener in a copied list
 * whether loading finished with status 1. Kind 2 scrolls a view smoothly to the stored position.
 */
package util.async;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.m_2;

import app.util2.CommonUtils;

import com.sec.penup.ui.setup.ResultHolder;

import fonts.FontRetrievalCallback;

import java.util.ArrayList;
import java.util.List;

import util.dispatch.LoaderListener;

public final class CallbackTask implements Runnable {
   public final int kind;
   public final int code;
   public final Object target;

   public CallbackTask(ResultHolder holder, int reason) {
      this.kind = 0;
      this.target = holder;
      this.code = reason;
   }

   public CallbackTask(int position, m_2 vpWrapper) {
      this.kind = 2;
      this.code = position;
      this.target = vpWrapper;
   }

   public CallbackTask(List initCallbacks, int completeStatus, Throwable exception) {
      this.kind = 1;
      CommonUtils.checkNotNull(initCallbacks, "initCallbacks cannot be null");
      // Because the list is copied, listeners later added to or removed from the caller's list do
      // not change who is notified.
      this.target = new ArrayList(initCallbacks);
      this.code = completeStatus;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            ResultHolder holder = (ResultHolder)this.target;
            // If the holder has no callback, the failure is dropped.
            FontRetrievalCallback callback = (FontRetrievalCallback)holder.delegate;
            if (callback != null) {
               callback.onFontRetrievalFailed(this.code);
            }
            break;
         case 1:
            ArrayList listeners = (ArrayList)this.target;
            int size = listeners.size();
            int status = this.code;
            int i = 0;
            // Only status 1 counts as loaded; every other value, including 0 and negatives, sends
            // onLoadFailed to each listener.
            if (status != 1) {
               for(; i < size; ++i) {
                  LoaderListener listener = (LoaderListener)listeners.get(i);
                  listener.onLoadFailed();
               }
            } else {
               for(; i < size; ++i) {
                  LoaderListener listener = (LoaderListener)listeners.get(i);
                  listener.onLoaded();
               }
            }
            break;
         // Any kind other than 0 and 1 lands here, and the target is cast to RecyclerView.
         default:
            RecyclerView recyclerView = (RecyclerView)this.target;
            recyclerView.smoothScrollToPosition(this.code);
      }

   }
}
