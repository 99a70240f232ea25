package util.async;

import androidx.collection.r_2;
import androidx.core.util.a_2;

import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;

import java.util.ArrayList;

public final class ResultConsumer implements a_2 {
   public final int kind;
   public final Object target;

   public ResultConsumer(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object value) {
      switch(this.kind) {
         case 0:
            FontResult received = (FontResult)value;
            FontResult result = received;
            // A null result becomes FontResult(-3), the same code used when loading throws.
            if (received == null) {
               result = new FontResult(-3);
            }

            ArtworkSocialHandler handler = (ArtworkSocialHandler)this.target;
            handler.postResult(result);
            break;
         default:
            FontResult loaded = (FontResult)value;
            Object lock = FontLoader.lock;
            ArrayList<a_2> bucket;
            // The key's waiters are removed under the lock and called after it is released. Each
            // waiter therefore gets the result at most once. If no waiters are registered, nothing
            // happens.
            synchronized(lock) {
               r_2 pending = FontLoader.pending;
               bucket = (ArrayList<a_2>)pending.get((String)this.target);
               if (bucket == null) {
                  return;
               }

               pending.remove((String)this.target);
            }

            // Hands the result to every consumer that waited for this key.
            for(int i = 0; i < bucket.size(); ++i) {
               ((a_2)bucket.get(i)).accept(loaded);
            }
      }

   }
}
