/*
 * Shows an editor for the user's signature. It takes the starting signature URL from the launching
 * intent, or, after recreation, from an Intent that onSaveInstanceState stored in the saved state.
 * It loads that signature into the editor and sizes the editor area to the screen width. Three
 * flags, hasSignature, hasSignatureUrl and isDoneEnabled, decide the editor background, whether
 * the delete button is active and whether the done menu item is enabled; updateSignatureViews
 * applies all three again. The extra keys written in onSaveInstanceState must match the ones read
 * in onCreate. Bottom padding is recomputed whenever the configuration changes.
 */
package com.sec.penup.ui.artist

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import databinding.SignatureEditActivityBinding
import com.sec.penup.ui.common.BaseActivity
import java.io.File

class SignatureActivity : BaseActivity() {
    companion object {
        /**
         * All restorable state is nested in one Intent stored under this key, not placed directly
         * in the Bundle.
         */
        private const val SAVED_INTENT = "saved_intent"
        /**
         * Read only from the launching intent on a fresh start; the other keys exist only inside
         * the saved Intent.
         */
        private const val EXTRA_USER_SIGNATURE_URL = "userSignUrl"
        private const val SIGNATURE_URL = "signature_url"
        private const val HAS_SIGNATURE = "has_signature"
        private const val IS_DONE_ENABLED = "is_done_enabled"
        private const val IS_USING_TEMP_FILE = "is_using_temp_file"
    }

    lateinit var mBinding: SignatureEditActivityBinding

    /**
     * On a fresh start this is true when a non-empty URL was passed; after recreation it is
     * restored as saved.
     */
    var hasSignature: Boolean = false
    var signatureUrl: String? = null
    var isDoneEnabled: Boolean = false
    /**
     * Recomputed in onCreate from signatureUrl. It controls the editor background and the delete
     * button, and together with hasSignature it enables the done item.
     */
    var hasSignatureUrl: Boolean = false

    val useBottomBarLayout: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start reads the launching intent, while recreation reads the nested saved
        // Intent, so the two branches below use different keys.
        val intent = if (savedInstanceState == null) {
            this.intent
        } else {
            savedInstanceState.getParcelable<Intent>(SAVED_INTENT)
        }
        intent?.run {
            // On a fresh start isDoneEnabled stays false, so the done item begins disabled.
            if (savedInstanceState == null) {
                signatureUrl = getStringExtra(EXTRA_USER_SIGNATURE_URL)
                hasSignature = !signatureUrl.isNullOrEmpty()
            } else {
                signatureUrl = getStringExtra(SIGNATURE_URL)
                hasSignature = getBooleanExtra(HAS_SIGNATURE, false)
                isDoneEnabled = getBooleanExtra(IS_DONE_ENABLED, false)
            }
        }

        val root = layoutInflater.inflate(R.layout.signature_edit_activity, null, false)
        mBinding = SignatureEditActivityBinding.bind(root)
        setContentView(root)

        mBinding.description.apply {
            val text = getString(R.string.setup_profile_signature_phrase)
            // The bullet prefix is added only when the description is not expandable.
            val descriptionText = if (!expandable) {
                "\u2022 \t" + text
            } else {
                text
            }
            setTextAppearance(R.style.TextAppearance_Description)
            setText(descriptionText)
        }

        mBinding.signatureEditor.apply {
            // The temp-file flag comes only from saved state; a fresh start always uses false.
            val tempFile = savedInstanceState?.run {
                getParcelable<Intent>(SAVED_INTENT)?.run {
                    getBooleanExtra(IS_USING_TEMP_FILE, false)
                }
            } ?: false

            isUsingTempFile = tempFile
        }.also { signatureEditor ->
            signatureUrl?.let { signatureEditor.userSigUrl = it }
            signatureEditor.loadUserSignature()
        }.setOnTouchListener(SignatureTouchListener(this))

        // Derived after the restore, so a recreated screen with a saved URL keeps the bordered
        // background and an active delete button.
        hasSignatureUrl = !signatureUrl.isNullOrEmpty()
        updateEditorBackground()

        mBinding.deleteSignatureBtn.setOnClickListener(ArtistClickListener(this, 3))

        updateDoneButton()

        mBinding.bottomBar.run {
            inflateMenu(R.menu.menu_save_cancel)
            setOnMenuItemClickListener(SignatureMenuListener(this@SignatureActivity))
            // Item 1 is the done action
            menu.getItem(1).isEnabled = isDoneEnabled
        }

        mBinding.floatingBottomContainer.run {
            addBlurInvalidateTargetViews(listOf(mBinding.bottomBar))
            applyBlurInfo(this@SignatureActivity)
            invalidateBlurTargetView()
        }
        updateBottomPadding()

        // On a compact-width phone in landscape, the height is used instead of the width.
        val screenWidth =
            if (UiUtils.isCompactWidth(this)) {
                if (screenMode == UiUtils.ScreenMode.PHONE_LANDSCAPE) {
                    UiUtils.getScreenHeight(this)
                } else {
                    UiUtils.getScreenWidth(this)
                }
            } else {
                UiUtils.getScreenWidth(this)
            }
        val signatureAreaLeftRightMargin =
            resources.getDimensionPixelOffset(R.dimen.edit_signature_signature_area_padding) * 2
        val profileMaxWidth =
            signatureAreaLeftRightMargin + resources.getDimensionPixelOffset(R.dimen.profile_signature_area_width)
        val largeMaxWidth =
            signatureAreaLeftRightMargin + resources.getDimensionPixelOffset(R.dimen.signature_area_large_width)
        mBinding.signatureEditorLayout.layoutParams.run {
            // Three sizes are possible. For example, with a 720 px screen, 24 px padding (48 px in
            // margins) and a profile width of 700 px, the profile maximum is 748, so the area
            // becomes 672 px wide and 672/2.88 = 233 px high.
            if (screenWidth >= largeMaxWidth) {
                mBinding.signatureInfoLayout.layoutParams.run {
                    width = (largeMaxWidth - signatureAreaLeftRightMargin)
                    mBinding.signatureInfoLayout.layoutParams = this
                }
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height =
                    resources.getDimensionPixelOffset(R.dimen.signature_area_large_height)
            } else if (screenWidth < profileMaxWidth) {
                this.width = (screenWidth - signatureAreaLeftRightMargin)
                // Keep the signature area's width-to-height ratio
                this.height = (width / 2.88f).toInt()
            } else {
                this.width =
                    resources.getDimensionPixelOffset(R.dimen.profile_signature_area_width)
                this.height =
                    resources.getDimensionPixelOffset(R.dimen.profile_signature_area_height)
            }
            // Assigning the params back makes the view use the new width and height.
            mBinding.signatureEditorLayout.layoutParams = this
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, after the signature was loaded in onCreate.
        mBinding.signatureEditor.restore()
    }

    fun updateEditorBackground() {
        // Without a URL, the bitmap and stroke paths are cleared and redrawn, and the ghosted-text
        // border is shown.
        if (hasSignatureUrl) {
            mBinding.signatureEditor.setBackgroundResource(R.drawable.border_without_ghosted_text)
        } else {
            mBinding.signatureEditor.run {
                signatureBitmap = null
                pathList.clear()
                invalidate()
            }
            mBinding.signatureEditor.setBackgroundResource(R.drawable.border_with_ghosted_text)
        }
        mBinding.signatureEditorLayout.setBackgroundResource(R.drawable.signature_edit_bg)
    }

    fun updateDoneButton() {
        mBinding.deleteSignatureBtn.let { deleteButton ->
            deleteButton.isEnabled = hasSignatureUrl
            deleteButton.isClickable = hasSignatureUrl
            // Besides being disabled, the button is dimmed to 40% opacity when there is no URL.
            deleteButton.alpha =
                if (hasSignatureUrl) 1.0f else 0.4f
        }
    }

    fun updateSignatureViews() {
        updateEditorBackground()
        updateDoneButton()
        // Done is enabled when either a URL or a drawn signature is present.
        mBinding.bottomBar.menu.getItem(1).isEnabled = hasSignatureUrl || hasSignature
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val intent = Intent()
        if (hasSignatureUrl) {
            var signatureUrlToSave = mBinding.signatureEditor.signaturePath?.run {
                Uri.fromFile(File(this)).toString()
            } ?: signatureUrl
            signatureUrlToSave?.let { intent.putExtra(SIGNATURE_URL, it) }
        }
        intent.putExtra(HAS_SIGNATURE, hasSignature)
        // Saves the menu item's live state rather than the field, because updateSignatureViews
        // changes the item directly.
        intent.putExtra(IS_DONE_ENABLED, mBinding.bottomBar.menu.getItem(1).isEnabled)
        intent.putExtra(IS_USING_TEMP_FILE, mBinding.signatureEditor.isUsingTempFile)
        outState.putParcelable(SAVED_INTENT, intent)
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        updateBottomPadding()
    }

    fun updateBottomPadding() {
        val isBottomNavigationNotNeeded =
            (UiUtils.isCompactWidth(this) && screenMode == UiUtils.ScreenMode.PHONE_LANDSCAPE) || isInMultiWindowMode
        var paddingSize =
            resources.getDimensionPixelSize(R.dimen.profile_edit_divider_margin_bottom)
        if (!isBottomNavigationNotNeeded) {
            paddingSize += UiUtils.getNavigationBarHeight(this)
        }

        mBinding.floatingBottomContainer.setPadding(0, 0, 0, paddingSize)
    }
}
