/*
 * Re-sends a stored request once an account step reports back. onAccountProcessed marks the
 * request as retried and hands it to a new SnsAsyncTask, built from the two stored
 * CachedHttpClient objects and run on NetworkUtil.executor.
 */
package app.cache;

import app.account.AccountProcessListener;
import com.sec.penup.account.SnsAsyncTask;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PLog;

public final class AccountAuthCallback implements AccountProcessListener {
    public final CachedHttpClient listener;
    public final RequestParams request;
    public final CachedHttpClient sessionManager;

    public AccountAuthCallback(RequestParams request, CachedHttpClient listener, CachedHttpClient sessionManager) {
        this.request = request;
        this.listener = listener;
        this.sessionManager = sessionManager;
    }

    @Override
    public final void onAccountProcessed(Enums.AccountProcessStatus status) {
        // The status is only logged; the request is re-sent whatever its value.
        PLog.logInfo("y9.e", PLog.LogCategory.SNS_AUTH, "onReceiveAccount() > retried result: " + status);
        // Marks the request as retried and sends it again
        RequestParams request = this.request;
        // The flag is set on the stored RequestParams instance itself, which is the same object
        // passed to the new task.
        request.retried = true;
        new SnsAsyncTask(this.listener, this.sessionManager).executeOnExecutor(NetworkUtil.executor, new RequestParams[]{request});
    }
}
