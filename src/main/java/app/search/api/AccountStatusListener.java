/*
 * Wakes every thread waiting on the shared SearchApiClient monitor whenever an account process
 * reports any status; RetryInterceptor waits on that same monitor after asking for a new sign-in.
 */
package app.search.api;

import app.account.AccountProcessListener;
import com.sec.penup.common.Enums.AccountProcessStatus;

public final class AccountStatusListener implements AccountProcessListener {

    public final SearchApiClient client;

    public AccountStatusListener(SearchApiClient client) {
        this.client = client;
    }

    @Override
    public final void onAccountProcessed(AccountProcessStatus accountProcessStatus) {
        SearchApiClient client = this.client;
        synchronized (client) {
            client.notifyAll();
        }
    }
}
