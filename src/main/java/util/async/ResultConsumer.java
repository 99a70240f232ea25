package util.async;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;

import java.util.ArrayList;

public final class ResultConsumer implements Consumer<Object> {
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
            ArrayList<Consumer<Object>> bucket;
            // The key's waiters are removed under the lock and called after it is released. Each
            // waiter therefore gets the result at most once. If no waiters are registered, nothing
            // happens.
            synchronized(lock) {
               SimpleArrayMap<String, ArrayList<Consumer<Object>>> pending = FontLoader.pending;
               bucket = pending.get((String)this.target);
               if (bucket == null) {
                  return;
               }

               pending.remove((String)this.target);
            }

            // Hands the result to every consumer that waited for this key.
            for(int i = 0; i < bucket.size(); ++i) {
               bucket.get(i).accept(loaded);
            }
      }

   }
}
