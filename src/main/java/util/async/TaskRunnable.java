/*
 * Performs one of nine deferred actions picked by kind, reading the shared target and payload
 * fields as whatever types that action needs. The actions deliver a loaded typeface, pass a
 * payload to a consumer, finish an async load, run a task followed by a completion callback, call
 * methods on kotlinx.coroutines types, drain a task queue, and resume a pending call with an
 * error. target is not final because the queue-draining action moves along the queue by replacing
 * it.
 */
package util.async;

import android.graphics.Typeface;

import androidx.loader.content.ModernAsyncTask$Status;

import com.sec.penup.ui.setup.ResultHolder;

import fonts.FontRetrievalCallback;

import kotlin.Result;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.p_2;

import kotlinx.coroutines.A;
import kotlinx.coroutines.u_2;

import loader.AsyncLoadResult;

import tasks.CompletionCallback;

public final class TaskRunnable implements Runnable {
   public final int kind;
   public Object target;
   public final Object payload;

   public TaskRunnable(int kind, Object target, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Sets the same fields as the other constructor, with the arguments in a different order.
    */
   public TaskRunnable(Object payload, int kind, Object target, boolean reversed) {
      this.kind = kind;
      this.payload = payload;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            ResultHolder holder = (ResultHolder)this.target;
            FontRetrievalCallback callback = (FontRetrievalCallback)holder.delegate;
            if (callback != null) {
               callback.onFontRetrieved((Typeface)this.payload);
            }
            break;
         case 1:
            androidx.core.util.a_2 consumer = (androidx.core.util.a_2)this.target;
            consumer.accept(this.payload);
            break;
         case 2:
            AsyncLoadResult task = (AsyncLoadResult)this.payload;
            Object data = this.target;
            // The cancelled flag decides which dispatch the loader gets, and status becomes
            // FINISHED after either one.
            if (task.cancelled.get()) {
               task.loader.dispatchOnCancelled(task, data);
            } else {
               task.loader.dispatchOnLoadComplete(task, data);
            }

            task.status = ModernAsyncTask$Status.FINISHED;
            break;
         case 3:
            CompletionCallback completion = (CompletionCallback)this.target;

            // The finally block runs onComplete even when the task throws, and the exception still
            // leaves run afterwards.
            try {
               ((Runnable)this.payload).run();
            } finally {
               completion.onComplete();
            }
            break;
         case 4:
            u_2 dispatcher = (u_2)this.target;
            ((kotlinx.coroutines.g_2)this.payload).p(dispatcher);
            break;
         case 5:
            kotlinx.coroutines.g_2 continuation = (kotlinx.coroutines.g_2)this.target;
            continuation.p((kotlinx.coroutines.android.d_2)this.payload);
            break;
         case 6:
            // Runs queued tasks in turn; after 16 of them, hands the rest back to the dispatcher when it asks for it.
            int count = 0;

            while(true) {
               try {
                  ((Runnable)this.target).run();
               } catch (Throwable e) {
                  // A failure in one task is passed to A.p with the empty coroutine context, and
                  // the loop goes on to the next task.
                  A.p(e, EmptyCoroutineContext.INSTANCE);
               }

               kotlinx.coroutines.internal.h_2 queue = (kotlinx.coroutines.internal.h_2)this.payload;
               Runnable next = queue.m();
               if (next == null) {
                  break;
               }

               // count never resets, so after the 16th task is taken from the queue the check runs
               // after each further fetch until queue.c.k(queue) returns true. This runnable is
               // then passed to queue.c.f and run returns; target already holds the fetched task,
               // so a later run starts with it.
               ++count;
               this.target = next;
               if (count >= 16) {
                  if (queue.c.k(queue)) {
                     queue.c.f(queue, this);
                     break;
                  }
               }
            }
            break;
         case 7:
            kotlinx.coroutines.selects.f_2 select = (kotlinx.coroutines.selects.f_2)this.target;
            select.c((kotlinx.coroutines.selects.a_2)this.payload, p_2.a);
            break;
         default:
            kotlin.coroutines.c_2 pending = (kotlin.coroutines.c_2)this.target;
            Exception error = (Exception)this.payload;
            // The error goes through kotlin.f_2.a into a Result, and resumeWith is called with it
            // on the object that W returns for pending.
            org.slf4j.helpers.c_2.W(pending).resumeWith(Result.constructor_impl(kotlin.f_2.a(error)));
      }

   }
}
