/*
 * Shows a permission rationale alert with a fixed title, a positive button to the permission
 * settings, and a custom view naming the feature that needs the permission plus the permission's
 * name and icon. newInstance stores the request code in the arguments under "request_code".
 * createAlertDialogBuilder reads the code back, passes it to ConfirmClickListener, and looks up
 * the texts in a table of known codes. configureDialog blocks dismissal by an outside touch and
 * sends key events to DialogKeyListener with code 3.
 */
package com.sec.penup.ui.common.dialog

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import permission.PermissionUtils

class PermissionDialog : WinsetBaseAlertDialogFragment() {
    override fun setupDialogArguments(savedInstanceState: Bundle?) {}

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        dialog.run {
            setCanceledOnTouchOutside(false)
            setOnKeyListener(DialogKeyListener(this@PermissionDialog, 3))
        }
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activityContext = requireActivity()
        val builder = WinsetAlertDialogBuilder(activityContext, true)
        builder.setTitle(R.string.permission_dialog_title)

        // With no arguments the code is DEFAULT_REQUEST_CODE, and a Bundle without the key also
        // gives 0; 0 matches no branch below, so the dialog gets no custom view.
        val requestCode: Int = arguments?.getInt("request_code") ?: DEFAULT_REQUEST_CODE

        // The button's listener is given the request code whether or not a custom view is built.
        builder.setPositiveButton(R.string.permission_settings, ConfirmClickListener(this, requestCode, 0))

        // No custom view without an activity or for an unknown request code
        val dialogView: View? = activity?.let {
            val inflater = LayoutInflater.from(it)
            // The activity's content view supplies the layout parameters, but the view is not
            // attached to it (false).
            val contentView: View = inflater.inflate(R.layout.permission_dialog, UiUtils.getContentView(requireActivity()), false)
            // !! throws a NullPointerException here if the layout lacks any of the three views.
            val labelView: TextView = contentView.findViewById(R.id.function_name)!!
            val permissionNameView: TextView = contentView.findViewById(R.id.permission_name)!!
            val permissionNameIconView: ImageView = contentView.findViewById(R.id.permission_icon)!!

            val title: String
            val functionName: String
            val permissionName: String
            val permissionNameIcon: Drawable?

            when (requestCode) {
                // All known codes name the storage permission and its icon and differ only in
                // title format and feature name; these four codes are the only ones that use
                // permission_title_1.
                5003, 5005, 5017, 5023 -> {
                    title = getString(R.string.permission_title_1, getString(R.string.gallery_app_name))
                    functionName = getString(R.string.gallery_app_name)
                    permissionName = getString(R.string.permission_storage)
                    permissionNameIcon = PermissionUtils.getStoragePermissionIcon(it)
                }
                5016 -> {
                    title = getString(R.string.permission_title_2, getString(R.string.gallery_app_name))
                    functionName = getString(R.string.gallery_app_name)
                    permissionName = getString(R.string.permission_storage)
                    permissionNameIcon = PermissionUtils.getStoragePermissionIcon(it)
                }
                // For example, code 5010 gives permission_title_2 filled with the "save" string,
                // and that same string is the part bolded later.
                5009, 5010, 5013, 5014, 5022 -> {
                    title = getString(R.string.permission_title_2, getString(R.string.save))
                    functionName = getString(R.string.save)
                    permissionName = getString(R.string.permission_storage)
                    permissionNameIcon = PermissionUtils.getStoragePermissionIcon(it)
                }
                5008 -> {
                    title = getString(R.string.permission_title_2, getString(R.string.save_and_post))
                    functionName = getString(R.string.save_and_post)
                    permissionName = getString(R.string.permission_storage)
                    permissionNameIcon = PermissionUtils.getStoragePermissionIcon(it)
                }
                5007 -> {
                    title = getString(R.string.permission_title_2, getString(R.string.save_draft))
                    functionName = getString(R.string.save_draft)
                    permissionName = getString(R.string.permission_storage)
                    permissionNameIcon = PermissionUtils.getStoragePermissionIcon(it)
                }
                5006 -> {
                    title = getString(R.string.permission_title_2, getString(R.string.post_images))
                    functionName = getString(R.string.post_images)
                    permissionName = getString(R.string.permission_storage)
                    permissionNameView.text = getString(R.string.permission_storage)
                    permissionNameIcon = PermissionUtils.getStoragePermissionIcon(it)
                }
                5001 -> {
                    title = getString(R.string.permission_title_2, getString(R.string.download))
                    functionName = getString(R.string.download)
                    permissionName = getString(R.string.permission_storage)
                    permissionNameIcon = PermissionUtils.getStoragePermissionIcon(it)
                }
                5002 -> {
                    title = getString(R.string.permission_title_2, getString(R.string.set_as_wallpaper))
                    functionName = getString(R.string.set_as_wallpaper)
                    permissionName = getString(R.string.permission_storage)
                    permissionNameIcon = PermissionUtils.getStoragePermissionIcon(it)
                }
                else -> {
                    // return@let leaves only the let block, so dialogView becomes null and the
                    // builder is still returned with title and button.
                    return@let null
                }
            }

            val string = CommonUtils.naturalizeText2(title)
            val spannable = SpannableStringBuilder(string)
            try {
                // indexOf finds the first occurrence with matching case, and the span bolds
                // exactly the length of the feature name from there.
                val beginIndex = string.indexOf(functionName, ignoreCase = false)
                spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        beginIndex,
                        beginIndex + functionName.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            labelView.text = spannable
            permissionNameView.text = permissionName
            // let runs even for a null drawable, so a null icon clears the ImageView.
            permissionNameIcon.let { drawable -> permissionNameIconView.setImageDrawable(drawable) }
            contentView
        }

        builder.setView(dialogView)
        return builder
    }

    companion object {
        /**
         * Matches none of the request codes handled in createAlertDialogBuilder.
         */
        const val DEFAULT_REQUEST_CODE: Int = 0

        /**
         * The permission rationale dialog for requestCode, which it reads back from its
         * arguments under "request_code" (what BrushPathHelper.create/createPermissionDialog were
         * asked to build; s6pelsatia reply).
         */
        @JvmStatic
        fun newInstance(requestCode: Int): PermissionDialog =
            PermissionDialog().apply {
                // The code is stored in the arguments, so a recreated fragment builds the same
                // content.
                arguments = Bundle().apply { putInt("request_code", requestCode) }
            }
    }
}
