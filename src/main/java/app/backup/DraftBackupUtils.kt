package app.backup

import android.content.pm.PackageManager
import app.dispatch2.DatabaseBackup
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import app.util3.PLogger

object DraftBackupUtils {

    private const val TAG = "DraftBackupUtils"

    /**
     * True when the phone-transfer app (Smart Switch, the only receiver of the verify request) is
     * installed with exactly one signer, and that signer is one of DatabaseBackup.signatures. A
     * missing package never matches.
     */
    @JvmStatic
    fun isSamsungSigned(): Boolean {
        return try {
            val signers = PenUpApp.appContext.packageManager.getPackageInfo(
                "com.sec.android.easyMover",
                PackageManager.GET_SIGNING_CERTIFICATES
            ).signingInfo?.apkContentsSigners
            signers != null && signers.size == 1 && DatabaseBackup.signatures.any { it == signers[0] }
        } catch (e: PackageManager.NameNotFoundException) {
            PLogger.logError(TAG, LogCategory.COMMON, "Smart Switch is not installed")
            false
        }
    }

    /**
     * The progress (percent) of a backup or restore, to the requester, in the RESTORE_SIZE extra.
     */
    @JvmStatic
    fun sendProgressBroadcast(action: String, progress: Int) {
        DatabaseBackup.sendRestoreIntent(progress, action)
    }
}
