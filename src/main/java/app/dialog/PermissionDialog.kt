/*
 * Shows a permission-request alert whose text and icon are chosen by the request_code argument.
 * createBuilder adds a settings and an OK button, each wired to a DialogClickHandler carrying the
 * code. When an activity is attached it inflates permission_request_item and fills its message,
 * positive text and icon for known codes, bolding the permission name. onCreateDialog builds
 * through the base class, then blocks outside-touch cancellation and installs a DialogKeyListener.
 */
package app.dialog

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import app.util2.AppUtils
import app.dialogs.DialogKeyListener
import app.util3.DisplayUtils

class PermissionDialog : WinsetDialogFragment() {

  companion object {
    const val DEFAULT_CODE = 0
  }

  override fun setupDialog(savedInstanceState: Bundle?) {
  }

  override fun createBuilder(): WinsetAlertBuilder {
    val activity = requireActivity()
    val builder = WinsetAlertBuilder(activity)
    builder.setTitle(R.string.permission_request_title)
    // Missing arguments or key give 0, which reaches the else branch and shows no custom view.
    val requestCode = arguments?.getInt("request_code") ?: DEFAULT_CODE
    // Only the settings handler gets the extra 0; both carry the request code and this fragment.
    builder.setPositiveButton(R.string.settings_upper, DialogClickHandler(requestCode, 0, this))
    builder.setNegativeButton(R.string.ok, DialogClickHandler(requestCode, this))
    val context = this.activity
    val root = if (context != null) {
      val view = LayoutInflater.from(context)
        .inflate(R.layout.permission_request_item, DisplayUtils.getContentRoot(requireActivity()), false)
      val permission: String
      val content: String
      val positiveText: String
      val icon: Drawable?
      val contentView = view.requireViewById<TextView>(R.id.content)
      val positiveTextView = view.requireViewById<TextView>(R.id.positive_text)
      val iconView = view.requireViewById<ImageView>(R.id.item_icon)
      // Each known code sets a permission label, a message template filled with it, the positive
      // text and the icon; several codes share a branch.
      when (requestCode) {
        5001 -> {
          permission = getString(R.string.camera)
          content = getString(R.string.allow_your_penup_app_to_access_the_following, permission)
          positiveText = getString(R.string.please_set)
          icon = AppUtils.getStoragePermissionIcon(requireActivity())
        }

        5002 -> {
          permission = getString(R.string.microphone)
          content = getString(R.string.allow_your_penup_app_to_access_the_following, permission)
          positiveText = getString(R.string.please_set)
          icon = AppUtils.getStoragePermissionIcon(requireActivity())
        }

        // These storage codes use the application-data template, while 5016 names storage in the
        // general template.
        5003, 5005, 5017 -> {
          permission = getString(R.string.storage)
          content = getString(R.string.allow_your_penup_app_to_access_application_data_on, permission)
          positiveText = getString(R.string.please_set)
          icon = AppUtils.getStoragePermissionIcon(requireActivity())
        }

        5004 -> {
          permission = getString(R.string.app_name)
          content = getString(R.string.allow_your_penup_app_to_access_the_following, permission)
          positiveText = getString(R.string.please_set)
          icon = AppUtils.getStoragePermissionIcon(requireActivity())
        }

        5006 -> {
          permission = getString(R.string.telephone_or_telephone_number_from_keypad_dialler)
          content = getString(R.string.allow_your_penup_app_to_access_the_following, permission)
          positiveText = getString(R.string.please_set)
          positiveTextView.text = getString(R.string.please_set)
          icon = AppUtils.getStoragePermissionIcon(requireActivity())
        }

        5007 -> {
          permission = getString(R.string.phone)
          content = getString(R.string.allow_your_penup_app_to_access_the_following, permission)
          positiveText = getString(R.string.please_set)
          icon = AppUtils.getStoragePermissionIcon(requireActivity())
        }

        5008 -> {
          permission = getString(R.string.notifications)
          content = getString(R.string.allow_your_penup_app_to_access_the_following, permission)
          positiveText = getString(R.string.please_set)
          icon = AppUtils.getStoragePermissionIcon(requireActivity())
        }

        5009, 5010, 5013, 5014 -> {
          permission = getString(R.string.contacts)
          content = getString(R.string.allow_your_penup_app_to_access_the_following, permission)
          positiveText = getString(R.string.please_set)
          icon = AppUtils.getStoragePermissionIcon(requireActivity())
        }

        5016 -> {
          permission = getString(R.string.storage)
          content = getString(R.string.allow_your_penup_app_to_access_the_following, permission)
          positiveText = getString(R.string.please_set)
          icon = AppUtils.getStoragePermissionIcon(requireActivity())
        }

        else -> {
          builder.setView(null as View?)
          return builder
        }
      }

      // Show the permission name in bold inside the message.
      val spannable = SpannableStringBuilder(content)
      try {
        // Case-sensitive search from the start; if "Camera" sits at index 10 the bold span covers
        // 10 to 16. If the label is absent, pos is -1, setSpan throws, the trace is printed and
        // the message shows unbolded.
        val pos = content.indexOf(permission, 0, false)
        spannable.setSpan(StyleSpan(Typeface.BOLD), pos, pos + permission.length, 33)
      } catch (e: Exception) {
        e.printStackTrace()
      }

      contentView.text = spannable
      positiveTextView.text = positiveText
      iconView.setImageDrawable(icon)
      view
    } else {
      // No attached activity means no custom view.
      null
    }
    builder.setView(root)
    return builder
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
    mAlertDialog = super.onCreateDialog(savedInstanceState)
    val dialog = mAlertDialog
    // Touches outside the dialog do not cancel it.
    dialog.setCanceledOnTouchOutside(false)
    dialog.setOnKeyListener(DialogKeyListener(this, 7))
    return mAlertDialog
  }
}
