/*
 * Base subscriber that can be disposed. It holds one upstream Subscription in an atomic reference,
 * requests an unbounded amount as soon as it subscribes, and cancels that subscription when
 * disposed.
 */
package io.reactivex.subscribers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class a_2<T> implements Subscriber<T>, Disposable {
    /**
     * Null before onSubscribe; holds the CANCELLED marker after dispose.
     */
    public final AtomicReference<Subscription> a = new AtomicReference<>();

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(a);
    }

    @Override
    public final boolean isDisposed() {
        return a.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        AtomicReference<Subscription> upstream = this.a;
        Class<?> type = getClass();
        ObjectHelper.requireNonNull(s, "next is null");
        // Only the first subscription is kept; a later one is cancelled and reported.
        while (!upstream.compareAndSet(null, s)) {
            if (upstream.get() == null) {
                continue;
            }
            s.cancel();
            // When the subscriber was disposed before subscribing, the new subscription is
            // cancelled without calling x0.
            if (upstream.get() != SubscriptionHelper.CANCELLED) {
                org.bouncycastle.i18n.a_2.x0(type);
            }
            return;
        }
        // Requesting Long.MAX_VALUE lets the upstream emit without limit.
        upstream.get().request(Long.MAX_VALUE);
    }
}
