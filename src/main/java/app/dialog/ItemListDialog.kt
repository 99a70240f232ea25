/*
 * Shows a titled list built from a string array, handing taps to listener, and makes the system
 * bars transparent on large-width displays.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import app.util3.DisplayUtils

class ItemListDialog : WinsetDialogFragment() {

  /**
   * Must be set before createBuilder, which passes it to setItems; it is not saved across
   * recreation.
   */
  var listener: DialogInterface.OnClickListener? = null

  companion object {
    const val DEFAULT_VALUE = 0
  }

  override fun setupDialog(savedInstanceState: Bundle?) {
  }

  override fun createBuilder(): WinsetAlertBuilder {
    val activity = requireActivity()
    val builder = WinsetAlertBuilder(activity)
    builder.setTitle(R.string.use_app)
    val context = this.activity
    val resources = context?.resources
    // With no attached activity the list is null, leaving only the title.
    val items = if (context != null && resources != null) {
      resources.getStringArray(R.array.net_file_use)
    } else {
      null
    }
    builder.setItems(items, listener)
    return builder
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
    mAlertDialog = super.onCreateDialog(savedInstanceState)
    val dialog = mAlertDialog
    val window = dialog.window
    if (window != null && DisplayUtils.isLargeWidth(activity)) {
      DisplayUtils.setTransparentSystemUi(window)
    }
    return mAlertDialog
  }
}
