/*
 * Passes the email from a changed SnsInfo on to an SnsAuthHandler. Both mode values run the same
 * steps: when context is non-null, its application context and info.email go to
 * handler.updateEmail, and a null context drops the update. SnsAuthHandler creates it with mode 0
 * in signIn and mode 1 in addExpiredListener.
 */
package app.account;

import android.content.Context;

import app.handler.SnsInfoListener;
import com.sec.penup.internal.sns.SnsInfoManager.SnsInfo;

public final class SnsTokenListener2 implements SnsInfoListener {
    /**
     * Stored per instance, but neither branch behaves differently because of it.
     */
    public final int mode;
    public final Context context;
    public final SnsAuthHandler handler;

    public SnsTokenListener2(SnsAuthHandler handler, Context context, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onInfoChanged(SnsInfo info) {
        Context appContext;
        switch (mode) {
            default:
                appContext = this.context;
                if (appContext != null) {
                    appContext = appContext.getApplicationContext();
                    SnsAuthHandler authHandler = this.handler;
                    Object email = info.email;
                    // info.email is cast to String without checks, so a null email reaches
                    // updateEmail unchanged.
                    authHandler.updateEmail(appContext, (String) email);
                }

                return;
            case 0:
                appContext = this.context;
                if (appContext != null) {
                    appContext = appContext.getApplicationContext();
                    SnsAuthHandler authHandler = this.handler;
                    Object email = info.email;
                    authHandler.updateEmail(appContext, (String) email);
                }

        }
    }
}
