package account;

import app.account.AccountProcessListener;

/**
 * The signed-in account as the sign-in web screens see it; AccountSession is its implementation.
 */
public interface AccountSession2 {

    /**
     * True when the PenUp profile of the account has loaded.
     */
    boolean isPenUpLinked();

    /**
     * True when an access token is stored.
     */
    boolean isAuthenticated();

    /**
     * Asks for a fresh access token; the callback hears the outcome.
     */
    void setCallback(AccountProcessListener callback);

    /**
     * The name of the request header that carries the token; null before a sign-in.
     */
    String getAuthHeaderName();

    String getUserId();
}
