/*
 * Builds a table from each AccountType ordinal to a case number from 1 to 4, so that code can
 * switch on fixed small numbers.
 */
package app.account;

import com.sec.penup.account.auth.AccountType;

public abstract class AccountTypeSwitch {

    /**
     * Sized to every constant; a constant that is not listed keeps 0.
     */
    public static final int[] $SwitchMap$com$sec$penup$account$auth$AccountType = new int[AccountType.values().length];

    static {
        // Each entry has its own try, so if a constant is missing at run time, its
        // NoSuchFieldError is swallowed and the remaining entries are still filled.
        try {
            $SwitchMap$com$sec$penup$account$auth$AccountType[AccountType.SAMSUNG_ACCOUNT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$sec$penup$account$auth$AccountType[AccountType.FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$sec$penup$account$auth$AccountType[AccountType.GOOGLE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$sec$penup$account$auth$AccountType[AccountType.TWITTER.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
