/*
 * Callback through which account handlers report an AccountProcessStatus, such as FAIL.
 */
package app.account;

import com.sec.penup.common.Enums.AccountProcessStatus;

public interface AccountProcessListener {
    void onAccountProcessed(AccountProcessStatus status);
}
