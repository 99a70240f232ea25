package app.handler;

import sns.SnsInfo;

/**
 * Listener that receives an SnsInfo; SnsSignIn keeps one as infoListener.
 */
public interface SnsInfoListener {
    void onInfoChanged(SnsInfo info);
}
