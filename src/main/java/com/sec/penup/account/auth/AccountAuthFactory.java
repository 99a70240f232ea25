/*
 * Builds the provider object for an account type and stamps the type on it, since each constructor
 * takes only the manager.
 */
package com.sec.penup.account.auth;

public class AccountAuthFactory {
    public static AccountAuthBase create(AuthManager controller, AccountType type) {
        // A null type yields null; the manager's constructor checks for it.
        if (type == null) {
            return null;
        }

        AccountAuthBase base;
        switch (type) {
            case SAMSUNG_ACCOUNT:
                base = new SamsungAccountAuth(controller);
                break;
            case FACEBOOK:
                base = new FacebookAuthProvider(controller);
                break;
            case GOOGLE:
                base = new GoogleAuthProvider(controller);
                break;
            case TWITTER:
                base = new TwitterAuth(controller);
                break;
            // Any enum value not matched above is rejected with an exception rather than returning
            // null.
            default:
                throw new IllegalArgumentException("Type[" + type + "] is not valid");
        }

        base.type = type;
        return base;
    }
}
