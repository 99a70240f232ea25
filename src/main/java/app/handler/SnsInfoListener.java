/*
 * Callback that receives an updated SnsInfo for an account.
 */
package app.handler;

import com.sec.penup.internal.sns.SnsInfoManager.SnsInfo;

public interface SnsInfoListener {
    void onInfoChanged(SnsInfo info);
}
