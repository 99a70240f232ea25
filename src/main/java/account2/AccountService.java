package account2;

import android.content.Context;

import com.sec.penup.account.PenUpAccount;

/**
 * The signed-in account as the sign-in handlers (app.account) see it. The one implementation is
 * SsoAccountManager; getInstance returns its single instance.
 */
public abstract class AccountService {

    /**
     * The signed-in account's profile; null when signed out or before the profile has loaded.
     */
    public PenUpAccount account;

    public static AccountService getInstance(Context context) {
        return SsoAccountManager.getInstance(context);
    }

    public abstract String getAccessToken();

    public abstract String getUserId();

    public abstract String getAccountId();

    public abstract String getArtistId();
}
