package permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics.ScreenEventInfo
import app.util3.PreferenceStores
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.analytics.SamsungAnalyticsSender

/**
 * The storage permission steps of the screens that save, export or pick images. Up to API 28 they
 * need WRITE_EXTERNAL_STORAGE; from API 29 on it counts as granted. The first request clears a
 * first-run flag, after which the system prompt may no longer show and the screens show their own
 * permission dialog instead. The callers name the same steps in several ways.
 */
object PermissionUtils {
    private const val STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private const val KEY_FIRST_RUN = "key_write_storage_permission_first_run"

    /** True when the storage permission is granted (always from API 29 on). */
    @JvmStatic
    fun hasStoragePermission(context: Context?): Boolean {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) return true
        return context != null &&
            ContextCompat.checkSelfPermission(context, STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun isPermissionGranted(context: Context?): Boolean = hasStoragePermission(context)

    @JvmStatic
    fun hasPermission(context: Context?): Boolean = hasStoragePermission(context)

    @JvmStatic
    fun isStoragePermissionGranted(context: Context?): Boolean = hasStoragePermission(context)

    @JvmStatic
    fun checkPermissions(context: Context?): Boolean = hasStoragePermission(context)

    /** True until the storage permission has been requested once: the system prompt can show. */
    @JvmStatic
    fun shouldShowStoragePermissionFirstRun(): Boolean {
        val prefs = PreferenceStores.penUpPrefs ?: return true
        return prefs.prefs.getBoolean(KEY_FIRST_RUN, true)
    }

    @JvmStatic
    fun shouldRequestPermission(): Boolean = shouldShowStoragePermissionFirstRun()

    @JvmStatic
    fun canRequestDirectly(): Boolean = shouldShowStoragePermissionFirstRun()

    @JvmStatic
    fun shouldRequestDirectly(): Boolean = shouldShowStoragePermissionFirstRun()

    @JvmStatic
    fun canRequestPermission(): Boolean = shouldShowStoragePermissionFirstRun()

    @JvmStatic
    fun isRuntimePermissionSupported(): Boolean = shouldShowStoragePermissionFirstRun()

    @JvmStatic
    fun needsPermissionRequest(): Boolean = shouldShowStoragePermissionFirstRun()

    @JvmStatic
    fun isPermissionRequestNeeded(): Boolean = shouldShowStoragePermissionFirstRun()

    /** Asks for the storage permission; the answer comes to onRequestPermissionsResult. */
    @JvmStatic
    fun requestStoragePermission(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(STORAGE), requestCode)
        PreferenceStores.penUpPrefs?.putBoolean(KEY_FIRST_RUN, false)
    }

    @JvmStatic
    fun requestPermission(activity: Activity, requestCode: Int) = requestStoragePermission(activity, requestCode)

    @JvmStatic
    fun requestPermissions(activity: Activity, requestCode: Int) = requestStoragePermission(activity, requestCode)

    /**
     * Where the system would explain the request, asks again and returns false. Otherwise the
     * prompt won't show any more, and true tells the caller to show its own permission dialog.
     */
    @JvmStatic
    fun requestStoragePermissionIfNeeded(activity: Activity, requestCode: Int): Boolean {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, STORAGE)) {
            ActivityCompat.requestPermissions(activity, arrayOf(STORAGE), requestCode)
            return false
        }
        return true
    }

    @JvmStatic
    fun shouldShowRationale(activity: Activity, requestCode: Int): Boolean =
        requestStoragePermissionIfNeeded(activity, requestCode)

    @JvmStatic
    fun needsRationale(activity: Activity, requestCode: Int): Boolean =
        requestStoragePermissionIfNeeded(activity, requestCode)

    @JvmStatic
    fun shouldShowPermissionRationale(activity: Activity, requestCode: Int): Boolean =
        requestStoragePermissionIfNeeded(activity, requestCode)

    @JvmStatic
    fun shouldShowPermissionDialog(activity: Activity, requestCode: Int): Boolean =
        requestStoragePermissionIfNeeded(activity, requestCode)

    @JvmStatic
    fun checkPermission(activity: Activity, requestCode: Int): Boolean =
        requestStoragePermissionIfNeeded(activity, requestCode)

    /** True when granted; the caller shows its permission dialog otherwise. */
    @JvmStatic
    fun requestExternalStoragePermission(activity: Activity): Boolean = hasStoragePermission(activity)

    /** True when every result is granted (and there is at least one). */
    @JvmStatic
    fun isAllGranted(grantResults: IntArray?): Boolean =
        grantResults != null && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    /** The system's icon of the storage permission group, or null where it has none. */
    @JvmStatic
    fun getStoragePermissionIcon(context: Context): Drawable? = try {
        val pm = context.packageManager
        pm.getPermissionGroupInfo(Manifest.permission_group.STORAGE, 0).loadIcon(pm)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * Reports a usage event (its screen and event id, with an optional value) to the maker's usage
     * analytics. That SDK is a stand-in in this build, so the event is only logged. The callers
     * name the same step by the screen the event belongs to.
     */
    @JvmStatic
    fun sendEventWithValue(event: ScreenEventInfo?, value: Any?) {
        if (event == null) {
            return
        }
        PLog.logDebug(
            "permission.PermissionUtils", PLog.LogCategory.COMMON,
            "event " + event.screenId + "/" + event.eventId + (if (value != null) " = $value" else "")
        )
    }

    @JvmStatic
    fun sendEvent(event: ScreenEventInfo?) = sendEventWithValue(event, null)

    @JvmStatic
    fun sendAnalytics(event: ScreenEventInfo?) = sendEvent(event)

    @JvmStatic
    fun sendAnalyticsEvent(event: ScreenEventInfo?) = sendEvent(event)

    @JvmStatic
    fun sendHomeEvent(event: ScreenEventInfo?) = sendEvent(event)

    @JvmStatic
    fun sendHomeListEvent(event: ScreenEventInfo?) = sendEvent(event)

    @JvmStatic
    fun sendDrawingEvent(event: ScreenEventInfo?) = sendEvent(event)

    /**
     * A home card's item was tapped: sends that card's item event. A number that names no card
     * (see HomeCardEventData's values) sends nothing.
     */
    @JvmStatic
    fun onCardClicked(cardNo: Int) {
        val card = SamsungAnalyticsSender.HomeCardEventData.entries.firstOrNull { it.value == cardNo } ?: return
        sendEvent(card.homeItemEvent)
    }

    @JvmStatic
    fun sendProfileEvent(event: ScreenEventInfo?) = sendEvent(event)

    @JvmStatic
    fun sendArtworkDetailEvent(event: ScreenEventInfo?) = sendEvent(event)

    @JvmStatic
    fun logMoreOption(event: ScreenEventInfo?) = sendEvent(event)

    @JvmStatic
    fun logDrawingSettingsEvent(event: ScreenEventInfo?, value: Int) = sendEventWithValue(event, value)
}
