package app.search.api;

import android.content.Context;

import app.network.TokenExpiry;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;

import java.io.IOException;

import app.web.SignInManager;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a request for up to four attempts in total, and signs in again first when the response
 * body carries an expired-token code.
 */
public final class RetryInterceptor implements Interceptor {

    public final SearchApiClient client;

    public RetryInterceptor(SearchApiClient client) {
        this.client = client;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        SearchApiClient client = this.client;
        Response response = null;
        IOException throwable = null;
        int tryCount = 0;
        boolean isRequestSuccessful = false;

        // tryCount goes up once per attempt, and the loop stops after a success, an interrupt, or once tryCount
        // passes 3. That gives at most four attempts.
        while (true) {
            try {
                PLog.logInfo("fb.f", PLog.LogCategory.NETWORK, "tryCount : " + tryCount);
                Request request = chain.request();

                // Retries bypass the HTTP cache, so a cached failed response is not served again.
                if (tryCount > 0) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .build();
                    PLog.logInfo("fb.f", PLog.LogCategory.NETWORK, "retrying... applied no-cache");
                }

                if (response != null) {
                    response.close();
                    response = null;
                }
                response = chain.proceed(request);

                boolean tokenExpired = TokenExpiry.isTokenExpired(SearchApiClient.getResponseCode(response));
                if (tokenExpired) {
                    // Signs in again and waits up to 60 seconds for the account process to finish.
                    synchronized (client) {
                        PenUpApp instance = PenUpApp.instance;
                        Context applicationContext = CommonUtils.getInstance().getApplicationContext();
                        SignInManager.getInstance(applicationContext).requestSignIn(new AccountStatusListener(client));
                        // wait releases the lock on client, so AccountStatusListener can take it
                        // and call notifyAll. An interrupt during the wait ends this attempt and
                        // stops further attempts.
                        client.wait(60000L);
                    }
                }

                // An expired token counts as a failure even on a 2xx status, so the loop runs
                // again after sign-in.
                isRequestSuccessful = response.isSuccessful() && !tokenExpired;
            } catch (IOException e) {
                throwable = e;
                PLog.logInfo("fb.f", PLog.LogCategory.NETWORK, "exception : " + throwable.getMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            } catch (Throwable th) {
                throw th;
            }
            tryCount++;

            if (isRequestSuccessful || tryCount > 3) {
                break;
            }
        }

        // The exception is thrown only when the last attempt produced no response (an earlier one
        // is closed before a retry). Otherwise its response is returned, even if it was unsuccessful.
        if (response == null && throwable != null) {
            throw throwable;
        }
        return response;
    }
}
