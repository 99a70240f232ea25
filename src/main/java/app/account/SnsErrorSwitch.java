/*
 * Builds a table from each SnsController.SnsError ordinal to a case number from 1 to 4 for four
 * error kinds, so that code can switch on fixed small numbers instead of enum ordinals.
 */
package app.account;

import com.sec.penup.internal.sns.SnsController;

public abstract class SnsErrorSwitch {

    /**
     * Sized to every SnsError constant; a constant that is not listed keeps 0.
     */
    public static final int[] $SwitchMap$com$sec$penup$internal$sns$SnsController$SnsError = new int[SnsController.SnsError.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError,
        // which is swallowed; only that slot stays 0.
        try {
            $SwitchMap$com$sec$penup$internal$sns$SnsController$SnsError[SnsController.SnsError.SNS_ERROR_INVALID_EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$sec$penup$internal$sns$SnsController$SnsError[SnsController.SnsError.SNS_ERROR_CHANGE_PASSWD.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$sec$penup$internal$sns$SnsController$SnsError[SnsController.SnsError.SNS_ERROR_TOKEN_EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$sec$penup$internal$sns$SnsController$SnsError[SnsController.SnsError.SNS_ERROR_UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
