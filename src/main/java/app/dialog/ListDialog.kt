/*
 * Shows the drawing screen's menu as a list and turns the tapped position into a call on the
 * activity reached through menuHandler. setupDialog fills the adapter with four or five entries,
 * depending on whether the account is a child account and on DrawingUtils.isSemVersionSupported.
 * createBuilder binds the adapter to the ListView, and onItemClick dispatches by index and then
 * always dismisses. On large-width displays, transparent system UI is applied to the dialog window
 * on creation and to the activity window after dismissal.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.l_2
import androidx.appcompat.app.AlertDialog
import app.bitmap.DrawingUtils
import app.util3.DisplayUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import account2.SsoAccountManager
import com.google.android.exoplayer2.video.c_2
import com.samsung.android.sdk.pen.setting.colorpalette.a_2
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.basicpainting.SaveAndOpenDraftCallback
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class ListDialog() : WinsetDialogFragment(), AdapterView.OnItemClickListener {
    /**
     * createBuilder binds whatever this holds at that moment; if it is null, the list has no
     * adapter.
     */
    var adapter: l_2? = null

    var menuHandler: SaveAndOpenDraftCallback? = null

    override fun setupDialog(savedInstanceState: Bundle?) {
        activity?.let {
            // Built only when an activity is attached; otherwise adapter stays null.
            adapter = l_2(it, 0)
            adapter?.run {
                add(getString(R.string.drawing_import))
                add(getString(R.string.common_save))
                add(getString(R.string.community_save_as_new_artwork))
                // Position 3 depends on the account. Child accounts get background control only
                // when supported, and other accounts get the rating entry. A child account without
                // support has no fourth entry, so Tips moves up to position 3.
                if (SsoAccountManager.getInstance(it).isChildAccount) {
                    if (DrawingUtils.isSemVersionSupported()) {
                        add(getString(R.string.child_background_control))
                    }
                } else {
                    add(getString(R.string.rating_without_share))
                }
                add(getString(R.string.common_tips))
            }
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val context = requireActivity()
        val builder = WinsetAlertBuilder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.spen_menu_dialog_list, null)
        val listView = view.findViewById<ListView>(R.id.listView)
        listView?.run {
            adapter = this@ListDialog.adapter
            divider = null
            onItemClickListener = this@ListDialog
        }
        builder.setView(view)

        return builder
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
        val menuHandler = menuHandler
        menuHandler?.let {
            val mActivity = it.activity
            // Positions must match the order in which setupDialog added the entries.
            when (i) {
                0 -> mActivity.onDialogActionThree()

                1 -> mActivity.onDialogActionSix()

                2 -> {
                    mActivity.showDraftFolderChooserDialog()
                    mActivity.onDialogActionTwo()
                    PreferenceStores.settingPrefs.putBoolean("KEY_IS_NEW_BADGE_IN_SAVE_AS_NEW_ARTWORK", false)
                }
                3 -> {
                    // This repeats setupDialog's checks so that position 3 matches its label; for
                    // a child account without support, position 3 is Tips and shows the feature
                    // tip.
                    if (SsoAccountManager.getInstance(mActivity.application).isChildAccount) {
                        if (DrawingUtils.isSemVersionSupported()) {
                            val surfaceView = mActivity.spenSurfaceView
                            if (surfaceView != null) {
                                // Captures the page at scale 1.0; a null result is only logged.
                                val bitmap = surfaceView.capturePage(1.0f, 286261521)
                                if (bitmap == null) {
                                    PLogger.error("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenDialogActivity",
                                            PLog.LogCategory.COMMON, "capturePage returns null")
                                } else {
                                    try {
                                        // The captured bitmap is handed off on a new thread.
                                        Thread(c_2(8, mActivity, bitmap)).start()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } else {
                            mActivity.showFeatureTip()
                        }
                    } else {
                        // Ignore taps that come within a second of the previous one
                        if (SystemClock.elapsedRealtime() - mActivity.lastClickTime < 1000L) {
                            mActivity.lastClickTime = SystemClock.elapsedRealtime()
                        } else {
                            mActivity.lastClickTime = SystemClock.elapsedRealtime()
                            if (mActivity.shouldDelayColorPicker) {
                                try {
                                    // Posts the work on the current thread's looper with a 1000 ms
                                    // delay instead of opening the picker at once.
                                    Handler(Looper.myLooper()!!).postDelayed(a_2(mActivity, 25), 1000L)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                mActivity.openBackgroundColorPickerAlertDialog()
                            }
                        }
                    }
                }
                // Reached only when five entries exist and the last one (Tips) is tapped.
                4 -> mActivity.showFeatureTip()
            }
        }
        // Runs after every tap, even when menuHandler is null; the state-loss variant still
        // dismisses after the host has saved its state.
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        mAlertDialog = super.onCreateDialog(savedInstanceState)
        val window = mAlertDialog.window
        if ((window != null) && DisplayUtils.isLargeWidth(activity)) {
            DisplayUtils.setTransparentSystemUi(window)
        }
        return mAlertDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // After the menu closes, transparent system UI is reapplied to the activity's own window,
        // on large-width displays only.
        menuHandler?.run {
            val activity = this.activity
            if (DisplayUtils.isLargeWidth(activity)) {
                DisplayUtils.setTransparentSystemUi(activity.window)
            }
        }
    }

    companion object {
        const val requestCode: Int = 0
    }
}
