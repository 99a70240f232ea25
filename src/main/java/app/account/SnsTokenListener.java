/*
 * Passes the e-mail from updated SNS info to the owning SnsAuthHandler, so that a profile with no
 * e-mail can be filled in.
 */
package app.account;

import android.content.Context;

import app.handler.SnsInfoListener;
import com.sec.penup.internal.sns.SnsInfoManager.SnsInfo;

public final class SnsTokenListener implements SnsInfoListener {
    public final int mode;
    public final Context context;
    public final SnsAuthHandler owner;

    public SnsTokenListener(SnsAuthHandler owner, Context context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onInfoChanged(SnsInfo snsInfo) {
        Context context = this.context;
        // Without a context the update is skipped.
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            // The info carries the account e-mail.
            String str = snsInfo.email;
            // updateEmail ignores an empty e-mail and any profile that already has one.
            this.owner.updateEmail(applicationContext, str);
        }
    }
}
