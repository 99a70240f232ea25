package app.network

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor
import com.sec.penup.account.ArtistSimpleListRequest
import com.sec.penup.account.PenUpAccount
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppSettingUtils
import com.sec.penup.common.tools.AppSettingUtils.ServerType
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.artwork.social.ArtworkSocialFragmentBase
import com.sec.penup.ui.artwork.social.CallbackDispatcher
import com.sec.penup.ui.comment.drawing.DrawingCommentView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsController
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.NewColorPaletteFragment
import com.sec.penup.ui.drawing.activity.pelsatia.model.ClipboardHelper
import com.sec.penup.ui.artwork.social.ArtworkCommentBaseFragment
import com.sec.penup.winset.IntValueListener
import com.sec.penup.winset.WinsetMentionEditText
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONException
import app.analytics.AnalyticsTracker
import app.gesture.SettingViewHolder
import app.listener.MentionListAdapter
import app.cache.ApiResponse
import app.util3.FileManager
import app.util3.PLogger
import kotlin.reflect.ScreenHelpers

/**
 * Handles several unrelated roles, and type selects which one applies. It decides what the three
 * untyped slots hold and which callbacks do anything. Types 7 and 8 are request and
 * drawing-comment listeners, 9 is a colour palette, and 10 is a clipboard holder. Any other type
 * passed with a Context builds an API client. Every method casts the slots to the types its role
 * expects, so calling it on an instance of another role throws ClassCastException.
 */
class TaskDispatcher : RequestListener2, DrawingCommentView.DrawingCommentListener, IntValueListener {
    companion object {
        @JvmField
        var instance: TaskDispatcher? = null

        /**
         * Holds the class lock shared with getHelper, so the singleton is created once. It is
         * always built with type 0 and so always takes the API-client role: the application
         * context in tertiary and the factory in primary.
         */
        @JvmStatic
        fun getInstance(context: Context): TaskDispatcher {
            synchronized(TaskDispatcher::class.java) {
                if (instance == null) {
                    instance = TaskDispatcher(context, 0)
                }
                return instance!!
            }
        }
    }

    /**
     * Values used in this class are 0, 7, 8, 9 and 10. The callbacks switch on it at call time,
     * not at construction.
     */
    @JvmField
    var type: Int = 0

    // What these slots hold depends on [type].
    @JvmField
    var tertiary: Any? = null

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Leaves all three slots null, so only methods that null-check their slots can be called until
     * the slots are filled.
     */
    constructor(type: Int) {
        this.type = type
    }

    constructor(tertiary: Any?, type: Int, primary: Any?, secondary: Any?) {
        this.type = type
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Fills the same slots as the previous constructor but takes them in primary, secondary,
     * tertiary order. The Boolean is not read.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, type: Int, dummyParam: Boolean) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(context: Context, type: Int) {
        this.type = type
        when (type) {
            // Clipboard role: primary holds the ClipboardManager that saveCroppedBitmap and
            // hasCroppedClip read.
            10 -> {
                // The clipboard helper registers its change listener (ClipboardChangeListener) on
                // construction; it is kept in tertiary so it stays referenced for as long as this
                // object exists.
                val helper = ClipboardHelper(context)
                this.tertiary = helper
                this.primary = helper.clipboardManager
            }
            else -> {
                // Stores the application-wide context, not the caller's, because this object may
                // live as the singleton.
                this.tertiary = context.applicationContext
                val builder = ApiClientFactory()
                // A server type not listed here leaves baseUrl at the factory's default.
                when (AppSettingUtils.getServerType()) {
                    ServerType.DEV -> builder.baseUrl = ApiClientFactory.DEV_BASE_URL
                    ServerType.STG -> builder.baseUrl = ApiClientFactory.STG_BASE_URL
                    ServerType.PRD -> {
                        builder.baseUrl = ApiClientFactory.PRD_BASE_URL
                        val alternateAddress = ApiClientFactory.UPLOAD_BASE_URL
                    }
                    else -> {
                    }
                }
                // getHelper later casts primary back to ApiClientFactory and tertiary to Context
                // to build the search service.
                this.primary = builder
            }
        }
    }

    /**
     * Palette role: the controller is built from the application context, and the
     * CompositeDisposable in tertiary collects the subscriptions this role owns.
     */
    constructor(fragment: NewColorPaletteFragment) {
        this.type = 9
        this.primary = fragment
        this.secondary = ColorSettingsController(PenUpApp.instance.applicationContext)
        this.tertiary = io.reactivex.disposables.CompositeDisposable()
    }

    @Suppress("UNCHECKED_CAST")
    fun addColor(h: Float, s: Float, v: Float) {
        // Needs secondary to be a FloatArray of at least three entries and tertiary an ArrayList
        // of SpenHSVColor. The same array is overwritten on every call.
        val hsv = secondary as FloatArray
        hsv[0] = h
        hsv[1] = s
        hsv[2] = v
        val color = SpenHSVColor(hsv)
        (tertiary as ArrayList<SpenHSVColor>).add(color)
    }

    fun saveCroppedBitmap(bitmap: Bitmap?, spenPaintingControlInfo: SpenPaintingControlInfo?): Boolean {
        var modifiedBitmap = bitmap
        // Any missing input, an empty bitmap or a rect with a non-positive side returns false
        // before anything is recycled or written. A non-null primary that is not a
        // ClipboardManager throws here.
        if (this.primary as ClipboardManager? == null || modifiedBitmap == null || spenPaintingControlInfo == null || spenPaintingControlInfo.controlRect == null || spenPaintingControlInfo.controlRect.width() <= 0.0f || spenPaintingControlInfo.controlRect.height() <= 0.0f || modifiedBitmap.width <= 0 || modifiedBitmap.height <= 0) {
            return false
        }

        // The rect sides are truncated to Int. A 200.7 x 100.2 rect against a 400 x 200 bitmap
        // scales it unfiltered to 200 x 100. The caller's bitmap is recycled whenever it is scaled
        // or rotated, so it must not be used afterwards.
        if (spenPaintingControlInfo.controlRect.width().toInt() != modifiedBitmap.width ||
            spenPaintingControlInfo.controlRect.height().toInt() != modifiedBitmap.height) {
            val scaledBitmap = Bitmap.createScaledBitmap(
                modifiedBitmap,
                spenPaintingControlInfo.controlRect.width().toInt(),
                spenPaintingControlInfo.controlRect.height().toInt(),
                false
            )
            modifiedBitmap.recycle()
            modifiedBitmap = scaledBitmap
        }

        if (spenPaintingControlInfo.angle != 0.0f) {
            val matrix = Matrix().apply {
                preRotate(spenPaintingControlInfo.angle)
            }
            // Bitmap.createBitmap with a rotation matrix sizes the result to the rotated bounds.
            // For example, 90 degrees turns 200 x 100 into 100 x 200. Filtering is on so rotated
            // edges are smoothed.
            val rotatedBitmap = Bitmap.createBitmap(
                modifiedBitmap,
                0,
                0,
                spenPaintingControlInfo.controlRect.width().toInt(),
                spenPaintingControlInfo.controlRect.height().toInt(),
                matrix,
                true
            )
            modifiedBitmap.recycle()
            modifiedBitmap = rotatedBitmap
        }

        // The name is fixed, so each call replaces the file and clip written by the previous one.
        val file = File(FileManager.filesDir, "clipboard.jpg")
        try {
            FileOutputStream(file).use { stream ->
                modifiedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                // The label must stay in step with the check in hasCroppedClip. The clip carries
                // only a path URI, not the image data.
                val clip = ClipData.newRawUri("CroppedBitmap", Uri.parse(file.path))
                (this.primary as ClipboardManager).setPrimaryClip(clip)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun onRequestSuccess(requestCode: Int, tag: Any?, url: Url?, apiCallBack: ApiResponse?) {
        when (type) {
            // Type 7: primary parses the response and secondary is the mention field. Nothing
            // happens unless both the name-to-id map and the mention list come back non-null.
            7 -> {
                val request = primary as ArtistSimpleListRequest
                val nameIdMap = request.getNameIdMap(apiCallBack)
                val mentionList = request.getMentionList(apiCallBack)
                if (nameIdMap != null && mentionList != null) {
                    // The edit text receives a shallow copy, so later changes to the request's map
                    // do not reach it.
                    val mentionMap = nameIdMap.clone() as HashMap<*, *>
                    val editText = secondary as WinsetMentionEditText
                    editText.addMentions(mentionMap)
                    val fragment = tertiary as ArtworkCommentBaseFragment
                    val adapter = fragment.commentAdapter
                    // The first success creates the shared adapter, but only while the fragment
                    // has a context. If the fragment is detached and has no adapter yet, the
                    // results are dropped. Later successes append to the existing adapter.
                    if (adapter == null) {
                        if (fragment.context != null) {
                            val newAdapter = MentionListAdapter(fragment.context, mentionList.clone() as ArrayList<*>)
                            fragment.commentAdapter = newAdapter
                            editText.setAdapter(newAdapter)
                        }
                    } else {
                        adapter.addItems(mentionList.clone() as ArrayList<*>)
                    }
                }
            }
            // Kind 11 (the home card row favourite of ui.home.ArtworkListAdapter, left out with the Java home) dropped: nothing kept builds it.
            else -> {
                // The sign-up result (auth.SignUpController, sso.SsoProvider/SsoType, standing nowhere) dropped: no caller
                // builds that role; the kept sign-up listens in com.sec.penup.account.auth.AuthManager.signUp.
            }
        }
    }

    /**
     * Builds the search service lazily, once, under the same class lock as getInstance. Requires
     * an instance whose primary holds an ApiClientFactory and whose tertiary holds a Context.
     */
    fun getHelper(): SearchService {
        return synchronized(TaskDispatcher::class.java) {
            // The first call builds and caches the service in secondary, and later calls return
            // the cached one. A non-null secondary of any other type throws.
            if (secondary as SearchService? == null) {
                secondary = (primary as ApiClientFactory).getService(tertiary as Context) as SearchService
            }
            secondary as SearchService
        }
    }

    /**
     * newVal indexes the string array in secondary, so it must be within its bounds. Adapter
     * positions 0 to 2 also persist the value. For example, position 1 with newVal 2 shows entry 2
     * and stores 2 under the two-finger key, while position 3 only updates the text.
     */
    override fun onValueChanged(newVal: Int) {
        val holder = primary as SettingViewHolder
        holder.summaryView.setText((secondary as Array<String>)[newVal])
        val key = when (holder.bindingAdapterPosition) {
            0 -> "key_value_tap_and_hold"
            1 -> "key_value_tap_with_two_fingers"
            2 -> "key_value_tap_with_three_fingers"
            else -> null
        }
        if (key != null) {
            PreferenceRegistry.settingPreferences.putInt(newVal, key)
        }
    }

    /** Type 8, the drawing comment of an ArtworkCommentController (secondary): the drawing goes to its host. */
    override fun onSendRequested(uri: Uri) {
        (secondary as com.sec.penup.ui.artwork.social.ArtworkCommentController).callback?.onUriSelected(uri)
    }

    /** Type 8: closing the drawing returns to the text comment. */
    override fun onCloseRequested() {
        val controller = secondary as com.sec.penup.ui.artwork.social.ArtworkCommentController
        // Clearing the flag, hiding the drawing view and re-enabling the text field together
        // return the controller to text-comment mode.
        controller.isDrawingComment = false
        controller.binding.drawingCommentView.visibility = android.view.View.GONE
        controller.binding.commentView.setEditTextEnabled(true)
    }

    /** Type 8: a signed-out user is sent to sign-in first. */
    override fun onSignInRequested() {
        (primary as? com.sec.penup.ui.common.BaseActivity)?.startDoMoreSignIn()
    }

    fun hasCroppedClip(): Boolean {
        // An instance without a clipboard, such as the API-client role, reports false.
        val clipboard = this.primary as ClipboardManager? ?: return false
        val clip = clipboard.getPrimaryClip()
        // True only for a primary clip whose first item has a URI and whose label equals the one
        // saveCroppedBitmap writes. Clips from other apps or plain text fail the check.
        return clip != null && clip.getItemAt(0) != null && clip.getItemAt(0).uri != null && clip.description != null && clip.description.label != null && "CroppedBitmap".contentEquals(clip.description.label)
    }

    override fun onRequestError(requestCode: Int, tag: Any?, requestError: BaseController.Error, errorCode: String?) {
        when (type) {
            // Type 7 only logs the failure at debug level, leaving the mention list and adapter
            // unchanged.
            7 -> PLogger.debug(ArtworkSocialFragmentBase.TAG, LogCategory.COMMON, requestError.toString())
            // Kind 11 (the home card row favourite of ui.home.ArtworkListAdapter, left out with the Java home) dropped: nothing kept builds it.
            else -> {
                // Every type other than 7 logs the same fixed error message.
                PLogger.error("q1.c", LogCategory.SSO_AUTH, "onError, signUp")
            }
        }
    }

}
