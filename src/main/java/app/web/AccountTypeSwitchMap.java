/*
 * Maps each AccountType ordinal to a case number: the four named constants get 1 through 4 in the
 * order written, and any other constant keeps 0.
 */
package app.web;

import com.sec.penup.account.AccountType;

public abstract class AccountTypeSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$account$AccountType = new int[AccountType.values().length];

    static {
        try {
            // Each assignment sits in its own try, so a constant missing at run time leaves only
            // its own slot at 0.
            $SwitchMap$com$sec$penup$account$AccountType[AccountType.SAMSUNG_ACCOUNT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$penup$account$AccountType[AccountType.FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$penup$account$AccountType[AccountType.GOOGLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$penup$account$AccountType[AccountType.TWITTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
