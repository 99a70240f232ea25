/*
 * Logs SemMediaPlayer errors with the what code under the TimelapseBgmPlayer tag. It returns
 * false, which reports the error as not handled.
 */
package com.sec.penup.ui.timelapseoptions;

import com.samsung.android.media.SemMediaPlayer;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

public final class BgmPlayerErrorListener implements SemMediaPlayer.OnErrorListener {
    @Override
    public boolean onError(SemMediaPlayer mp, int what, int extra) {
        PLog.logError("TimelapseBgmPlayer", PLog.LogCategory.UI, "onError: " + what);
        return false;
    }
}
