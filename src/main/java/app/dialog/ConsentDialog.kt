/*
 * Shows a consent alert whose title and linked message depend on scope, optionally with an age
 * checkbox that gates the OK button. The caller sets callback, show, scope and isGdpr before
 * creation; onSaveInstanceState and setupDialog carry the last three across recreation.
 * onCreateDialog runs setupDialog before createBuilder, which inflates the checkbox row into
 * mBinding and fills it with text from buildMessage. onStart then sets OK's initial enabled state,
 * and clicks or cancellation reach callback.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import listener.ConfirmListener
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import app.databinding.CheckBoxRowBinding
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.common.agreement.AgreementManager.setPrivacyPolicyLink
import com.sec.penup.ui.common.agreement.AgreementManager.setTermsLink
import app.util3.LocaleUtils

class ConsentDialog :
  WinsetDialogFragment(),
  DialogInterface.OnClickListener {

  /**
   * Receives onConfirm and onCancel; while null, clicks and cancellation are ignored.
   */
  var callback: ConfirmListener? = null
  /**
   * When true the age checkbox is shown, and OK is enabled only while it is checked.
   */
  var show: Boolean = false
  /**
   * Selects title and message: 1, 2 and 3 have their own texts; any other value gives an empty
   * title and leaves the subtitle as inflated.
   */
  var scope: Int = DEFAULT_SCOPE
  /**
   * Switches scopes 2 and 3 to the GDPR terms string and, for scope 3, adds the usage-data title.
   */
  var isGdpr: Boolean = false
  private lateinit var mBinding: CheckBoxRowBinding

  companion object {
    private const val DEFAULT_SCOPE = 0
  }

  /**
   * Keys must match those read in setupDialog; callback is not saved, so a recreated dialog has
   * none until the caller sets it again.
   */
  override fun onSaveInstanceState(outBundle: Bundle) {
    super.onSaveInstanceState(outBundle)
    outBundle.putBoolean("KEY_SHOW_AGE_CHECKBOX", show)
    outBundle.putInt("KEY_SCOPE", scope)
    outBundle.putBoolean("KEY_IS_GDPR", isGdpr)
  }

  override fun onStart() {
    super.onStart()
    // mAlertDialog and mBinding are both assigned in onCreateDialog, which runs before this.
    val okButton = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
    // With the checkbox hidden, OK is always enabled. Otherwise OK follows the
    // box's current state, because the listener only fires on later changes.
    val enabled = if (mBinding.checkBox.visibility == View.GONE) {
      true
    } else {
      mBinding.checkBox.isChecked
    }
    okButton.isEnabled = enabled
  }

  override fun setupDialog(savedInstanceState: Bundle?) {
    // A null bundle means first creation, so the values the caller put in the fields are kept.
    if (savedInstanceState != null) {
      show = savedInstanceState.getBoolean("KEY_SHOW_AGE_CHECKBOX")
      scope = savedInstanceState.getInt("KEY_SCOPE")
      isGdpr = savedInstanceState.getBoolean("KEY_IS_GDPR")
    }
  }

  override fun createBuilder(): WinsetAlertBuilder {
    val activity = requireActivity()
    val dialogBuilder = WinsetAlertBuilder(activity)
    val title = when (scope) {
      1 -> getString(R.string.collecting_the_following, getString(R.string.app_name))
      2 -> getString(R.string.device_components, getString(R.string.app_name))
      3 -> getString(R.string.saving_your_own_drawing, getString(R.string.app_name))
      else -> ""
    }
    dialogBuilder.setTitle(title)
    // Outside the United States there is no cancel button, so declining goes through onCancel
    // instead of onClick.
    if (LocaleUtils.isUnitedStates()) {
      dialogBuilder.setNegativeButton(R.string.cancel, this)
      dialogBuilder.setPositiveButton(R.string.parental_consent_button, this)
    } else {
      dialogBuilder.setPositiveButton(R.string.parental_consent_button, this)
    }
    mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.check_box_row, null, false)
    // Without this movement method the link spans from buildMessage would not respond to taps.
    mBinding.subtitle.setMovementMethod(LinkMovementMethod.getInstance())
    if (show) {
      val age = AgreementManager.getMinorAge()
      // The age is passed both as the plural quantity and as the format argument.
      val text = resources.getQuantityString(R.plurals.users_age_under_13, age, age)
      mBinding.checkBox.text = text
      mBinding.checkBox.setOnCheckedChangeListener(SwitchListener(this, 0))
    } else {
      // Hiding the checkbox also makes onStart leave OK enabled.
      mBinding.checkBox.visibility = View.GONE
      mBinding.spacer.visibility = View.GONE
    }
    when (scope) {
      1 -> {
        val message = buildMessage(1)
        mBinding.subtitle.text = message
      }

      2 -> {
        val message = buildMessage(2)
        mBinding.subtitle.text = message
      }

      3 -> {
        val message = buildMessage(3)
        mBinding.subtitle.text = message
        // Under GDPR, scope 3 also shows the usage-data text as a linked title.
        if (isGdpr) {
          mBinding.title.setMovementMethod(LinkMovementMethod.getInstance())
          val titleMessage = buildMessage(4)
          mBinding.title.text = titleMessage
          mBinding.divider.visibility = View.VISIBLE
          mBinding.title.visibility = View.VISIBLE
        }
      }
    }
    dialogBuilder.setView(mBinding.root)
    return dialogBuilder
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
    setupDialog(savedInstanceState)
    mAlertDialog = createBuilder().create()
    // Touches outside the dialog do not cancel it.
    mAlertDialog.setCanceledOnTouchOutside(false)
    return mAlertDialog
  }

  /**
   * A value of -2 reports a cancel and -1 a confirm; any other value is ignored.
   */
  override fun onClick(dialog: DialogInterface, which: Int) {
    when (which) {
      -2 -> callback?.onCancel()
      -1 -> callback?.onConfirm()
    }
  }

  /**
   * Cancelling the dialog, as opposed to clicking a button, is also reported as onCancel.
   */
  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    callback?.onCancel()
  }

  // The text between each pair of markers becomes a link span; the markers are removed from the shown text.
  private fun buildMessage(scope: Int): SpannableStringBuilder? {
    // The parameter shadows the field and names a message kind: 4 is the GDPR usage-data title,
    // requested only from scope 3. Each formatted string must hold its markers in order, or
    // indexOf gives -1 and substring throws. Example: "See <Privacy Policy>." gives link "Privacy
    // Policy" and shown text "See Privacy Policy.".
    val text = when (scope) {
      1 -> {
        val source = getString(R.string.usagedata_collection, "<", ">")
        val link = source.substring(source.indexOf('<') + 1, source.indexOf('>'))
        val cleaned = source.replace("<", "").replace(">", "")
        val spannable = SpannableStringBuilder(cleaned)
        setPrivacyPolicyLink(link, spannable)
        spannable
      }

      2 -> {
        val source = if (isGdpr) {
          getString(R.string.termsandconditions_withpp, "<", ">")
        } else {
          getString(R.string.android_termsandconditions_withpp, "<", ">")
        }
        // In Korea the link text is swapped for koreanterms both in the text and in link, so
        // setTermsLink looks for the text actually shown.
        var link = source.substring(source.indexOf('<') + 1, source.indexOf('>'))
        var updated = source
        if (LocaleUtils.isKorea()) {
          val replacement = getString(R.string.koreanterms)
          updated = updated.replace(link, replacement)
          link = replacement
        }
        val cleaned = updated.replace("<", "").replace(">", "")
        val spannable = SpannableStringBuilder(cleaned)
        setTermsLink(link, spannable)
        spannable
      }

      3 -> {
        if (isGdpr) {
          val source = getString(R.string.termsandconditions_withpp, "<", ">")
          val link = source.substring(source.indexOf('<') + 1, source.indexOf('>'))
          val cleaned = source.replace("<", "").replace(">", "")
          val spannable = SpannableStringBuilder(cleaned)
          setTermsLink(link, spannable)
          spannable
        } else {
          val source = getString(R.string.signing_up_or_logging_in_further_agree_to, "{", "}", "<", ">")
          // {} marks the privacy policy link and <> the terms link. The braces are stripped
          // first, so the <> indices are taken from the brace-free text.
          val firstLink = source.substring(source.indexOf('{') + 1, source.indexOf('}'))
          val stripped = source.replace("{", "").replace("}", "")
          var linkText = stripped.substring(stripped.indexOf('<') + 1, stripped.indexOf('>'))
          val cleaned = stripped.replace("<", "").replace(">", "")
          var updated = cleaned
          if (LocaleUtils.isKorea()) {
            val replacement = getString(R.string.koreanterms)
            updated = updated.replace(linkText, replacement)
            linkText = replacement
          }
          val spannable = SpannableStringBuilder(updated)
          setPrivacyPolicyLink(firstLink, spannable)
          setTermsLink(linkText, spannable)
          spannable
        }
      }

      4 -> {
        // Gives null outside GDPR; createBuilder asks for kind 4 only when isGdpr is set.
        if (!isGdpr) {
          null
        } else {
          val source = getString(R.string.usagedata_collection, "<", ">")
          val link = source.substring(source.indexOf('<') + 1, source.indexOf('>'))
          val cleaned = source.replace("<", "").replace(">", "")
          val spannable = SpannableStringBuilder(cleaned)
          setPrivacyPolicyLink(link, spannable)
          spannable
        }
      }

      else -> SpannableStringBuilder("")
    }
    return text
  }
}
