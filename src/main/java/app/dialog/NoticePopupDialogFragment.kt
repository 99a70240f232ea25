/*
 * Shows a notice popup whose body is a web view. createBuilder reads the NoticePopupItem from the
 * arguments and configures and loads the web view only for popup type "1". It stores the inflated
 * root in contentView, which onCreateView returns. Any dismissal marks popupChecked on
 * MainBaseActivity and calls its showSignInDialogIfRequested.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sec.penup.R
import app.databinding.WebViewBaseBinding
import app.dialogs.DialogClickListener
import app.util3.DisplayUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.NoticePopupItem
import com.sec.penup.ui.artwork.social.CallbackDispatcher
import com.sec.penup.ui.main.MainBaseActivity
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import compat.ColorResolver

class NoticePopupDialogFragment() : WinsetDialogFragment() {
	var popupItem: NoticePopupItem?	= null
	var contentView: View? = null
	var activityHolder: CallbackDispatcher? = null
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// contentView stays null until createBuilder has run.
		return contentView
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		activityHolder?.run {
			(target as MainBaseActivity).run {
				popupChecked = true
				showSignInDialogIfRequested()
			}
		}
	}

	override fun setupDialog(savedInstanceState: Bundle?) {

	}

	override fun createBuilder(): WinsetAlertBuilder {
		val forceDarkOff = 0
		val base: WebViewBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.web_view_base, null, false)
		val arguments = arguments
		if (arguments != null) {
			popupItem = arguments.getParcelable("key_popup_item")
		}
		if (popupItem != null && "1" == popupItem?.popupType) {
			val params = base.webView.layoutParams as ConstraintLayout.LayoutParams
			val imageRatio = popupItem?.imageRatio
			// A null or zero ratio keeps the layout's own ratio. A ratio of 1.5 gives "1:1.5", a
			// height one and a half times the width.
			if (imageRatio != null && imageRatio != 0.0) {
				params.dimensionRatio = "1:" + popupItem?.imageRatio
			}
			val webView = base.webView
			webView.settings.javaScriptEnabled = true
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// Force-dark settings exist only from Android Q. Dark mode turns force-dark on,
				// otherwise the off value is used, and the background is set to black.
				webView.settings.forceDark =
					(if (DisplayUtils.isDarkMode()) WebSettings.FORCE_DARK_ON else forceDarkOff)
				webView.setBackgroundColor(
					ColorResolver.getColor(
						PenUpApp.instance.applicationContext,
						R.color.black
					)
				)
			}
			val inlineUrl = popupItem?.innerUrl
			if (inlineUrl != null) {
				webView.loadUrl(inlineUrl)
			}
		}
		contentView = base.root
		// contentView is also the builder's view. The DISMISS button goes through
		// DialogClickListener, while CLOSE only closes.
		return WinsetAlertBuilder(requireActivity()).apply {
			setNegativeButton(R.string.DISMISS, DialogClickListener(this@NoticePopupDialogFragment, 6))
			setPositiveButton(R.string.CLOSE, null)
			setView(contentView)
		}
	}
}
