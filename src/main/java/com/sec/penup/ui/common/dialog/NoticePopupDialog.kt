/*
 * Shows a notice popup whose body is a web view, built from the notice item passed in the fragment
 * arguments. createAlertDialogBuilder inflates the layout, reads the item and sets up the web view
 * for page and image types. It also adds a "do not show again" button and a close button.
 * onCreateView hands back that same inflated root. On dismiss, the main activity reached through
 * mainCallback is marked as having checked the popup and asked to show its sign-in dialog if one
 * was requested.
 */
package com.sec.penup.ui.common.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.NoticePopupItem
import com.sec.penup.ui.home.BannerViewModel
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.main.MainBaseActivity
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import compat.ColorResolver

class NoticePopupDialog : WinsetBaseAlertDialogFragment() {

    /**
     * Kept so that onCreateView can return the view the builder already holds.
     */
    private var rootLayout: ConstraintLayout? = null
    var popupItem: NoticePopupItem? = null
    /**
     * Its target must be a MainBaseActivity, since onDismiss casts it with as.
     */
    var mainCallback: DataObserverAdapter? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val layoutInflater = layoutInflater
        @SuppressLint("InflateParams") val rootView: View = layoutInflater.inflate(R.layout.notice_popup, null, false)
        val webView = rootView.findViewById<WebView?>(R.id.notice_detail)
        // A layout without the notice_detail web view fails here, with the view's resource name in
        // the message.
        if (webView == null) {
            val name = rootView.resources.getResourceName(R.id.notice_detail)
            throw NullPointerException("Missing required view with ID: $name")
        } else {
            rootLayout = rootView as ConstraintLayout

            arguments?.run {
                // Replaces any popupItem assigned earlier whenever arguments exist; a missing key
                // gives null.
                popupItem = getParcelable<Parcelable>(KEY_POPUP_ITEM) as NoticePopupItem?
            }

            popupItem?.let {
                // Type "1" (a page) and type "2" (an image) set up and load the web view. Other
                // types leave it empty.
                if (it.popupType == "1" || it.popupType == "2") {
                    val constraintLayout = webView.layoutParams as ConstraintLayout.LayoutParams
                    // An imageRatio of 1.5 gives "1:1.5", so width to height is 1 to 1.5. A null
                    // or 0.0 ratio keeps the layout's own sizing.
                    if (it.imageRatio != null && it.imageRatio != 0.0) {
                        constraintLayout.dimensionRatio = "1:${it.imageRatio}"
                    }
                    webView.settings.javaScriptEnabled = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On Android 10 and later, the page's dark rendering follows the app's
                        // night mode, and the view gets the notice_not_expand background colour.
                        webView.settings.forceDark = if (UiUtils.isNightMode()) {
                            WebSettings.FORCE_DARK_ON
                        } else {
                            WebSettings.FORCE_DARK_OFF
                        }
                        webView.setBackgroundColor(ColorResolver.getColor(CommonUtils.getApplication().applicationContext, R.color.notice_not_expand))
                    }
                    // With no inner URL, the web view is set up but loads nothing.
                    it.innerUrl?.run {
                        webView.loadUrl(this)
                    }
                    // A type "2" image opens its link by the home banner's route.
                    if (it.popupType == "2") {
                        val link = BannerViewModel()
                        link.fragment = this@NoticePopupDialog
                        // Both keys of the item go through BannerViewModel.parseSuffix before
                        // launchApp uses them.
                        link.firstKey = BannerViewModel.parseSuffix(it.firstKey)
                        link.secondKey = BannerViewModel.parseSuffix(it.secondKey)
                        webView.setOnClickListener { link.launchApp() }
                        // The web view takes its touches and never clicks: a tap on the image does.
                        webView.setOnTouchListener { v, e -> if (e.action == MotionEvent.ACTION_UP) v.performClick(); true }
                    }
                }
            }
            rootView.run {
                val builder = WinsetAlertDialogBuilder(requireActivity(), true)
                // The "do not show again" button is handled by DialogClickListener with this
                // dialog. Close has no listener and only dismisses.
                builder.setNegativeButton(R.string.do_not_show_again, DialogClickListener(this@NoticePopupDialog, 7))
                builder.setPositiveButton(R.string.dialog_close, null)
                builder.setView(rootLayout)
                return builder
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns the root built in createAlertDialogBuilder rather than inflating again; it is
        // null if the builder has not run.
        return rootLayout
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        mainCallback?.run {
            val activity = target as MainBaseActivity
            // The flag is set first, so the sign-in check runs with the popup already marked as
            // checked.
            activity.popupChecked = true
            activity.showSignInDialogIfRequested()
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
    }

    override fun setupDialogArguments(args: Bundle?) {
    }

    companion object {
        private const val KEY_POPUP_ITEM = "key_popup_item"
    }
}
