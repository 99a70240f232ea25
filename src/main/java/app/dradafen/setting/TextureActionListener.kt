/*
 * Handles clicks on a BrushTextureLayout's buttons, with action 0 for edit and any other value for
 * reset. Edit records the layout's mode as selectedIndex in the global brush settings model. With
 * storage permission it replaces any showing chooser with a fresh import-picture chooser wired to
 * the layout's pickerCallback; without it, permission is requested under code 5021. Reset reads
 * eraserAttributeInfo from the same model, passes the shape or grain bitmap to the layout's
 * listener and shows it inverted.
 */
package app.dradafen.setting

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util2.AppUtils
import com.sec.penup.ui.artwork.social.DrawingHelper
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel

class TextureActionListener(val layout: BrushTextureLayout, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val helper = BrushSettingsModel.drawingHelper
        when (mode) {
            0 -> {
                // Recorded before the permission checks, so a chooser found again after recreation
                // is matched to this layout's mode.
                helper.getBrushSettingsModel().selectedIndex = layout.mode
                if (AppUtils.hasStoragePermission(layout.context)) {
                    val fragmentManager = (layout.context as FragmentActivity).supportFragmentManager
                    val existingDialog = fragmentManager.findFragmentByTag(
                        "com.sec.penup.ui.common.dialog.ImageChooserDialogFragment"
                    ) as ImageChooserDialogFragment?
                    layout.chooserDialog = existingDialog
                    // Only a chooser that is currently showing as a dialog is removed;
                    // commitAllowingStateLoss lets this run even after state is saved.
                    if (existingDialog != null && existingDialog.showsDialog) {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.remove(layout.chooserDialog!!)
                        transaction.commitAllowingStateLoss()
                    }
                    layout.chooserDialog =
                        ImageChooserDialogFragment().apply {
                            dialogMode = ImageChooserDialogFragment.DialogMode.IMPORT_PICTURE
                            canDeleteImage = false
                            clickListener = layout.pickerCallback
                        }
                    app.util.AppUtils.showWinsetFragment(
                        layout.activity,
                        layout.chooserDialog
                    )
                } else if (AppUtils.shouldShowStoragePermissionFirstRun()) {
                    AppUtils.requestStoragePermission(layout.activity, 5021)
                } else if (AppUtils.requestStoragePermissionIfNeeded(
                        layout.activity,
                        5021
                    )
                ) {
                    // The permission dialog is shown only when the call above returns true.
                    app.util.AppUtils.showWinsetFragment(
                        layout.activity,
                        com.sec.penup.ui.common.dialog.PermissionDialog.newInstance(5021)
                    )
                }
            }
            else -> {
                // Stays a blank bitmap only when mode is neither 6109 nor 6110.
                var drawBitmap: Bitmap?
                val attributeInfo = helper.getBrushSettingsModel().eraserAttributeInfo
                // With no eraserAttributeInfo, reset does nothing.
                if (attributeInfo != null) {
                    drawBitmap = Bitmap.createBitmap(
                        attributeInfo.shapeAttribute.bitmap!!.width,
                        attributeInfo.shapeAttribute.bitmap!!.height,
                        Bitmap.Config.ARGB_8888
                    )
                    // 6109 edits the shape source, 6110 the grain source
                    if (layout.mode == 6109) {
                        drawBitmap = attributeInfo.shapeAttribute.bitmap
                    } else if (layout.mode == 6110) {
                        drawBitmap = attributeInfo.grainAttribute.bitmap
                    }
                    // sourceListener must be set through setImageSourceAttributeChangeListener
                    // first, or the !! throws; it gets the uninverted bitmap while the view shows
                    // the inverted one, as setValue does.
                    layout.sourceListener!!.onImageChanged(drawBitmap)
                    val invertBitmap =
                        DrawingHelper.invertBitmap(drawBitmap)
                    layout.sourceImage.setImageBitmap(invertBitmap)
                }
            }
        }
    }

}
