/*
 * Shows one brush texture source image with edit and reset buttons: the shape source when mode is
 * 6109, the grain source when it is 6110. Both buttons go to TextureActionListener, and chooser
 * dialogs report through pickerCallback. getImagePath shares brushName in the global brush
 * settings model with cropImage. cropImage stores a temp path there before starting the crop
 * activity, and the next lookup for 6109 or 6110 takes that path and clears it. importImage loads
 * a scaled bitmap under a progress dialog, and setValue shows the current source inverted.
 */
package app.dradafen.setting

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.bitmap.BitmapLoadObserver
import app.bitmap.MultiTask
import app.callback.CallbackDispatcher
import app.databinding.ViewItemBaseBinding
import app.dialogs.DialogClickListener
import app.util2.AppUtils
import app.util3.FileManager
import app.util3.PLogger
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.sec.penup.R
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler
import com.sec.penup.ui.artwork.social.DrawingHelper
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment
import com.sec.penup.ui.common.dialog.CommonDialogs
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsTextureImageCropActivity
import java.io.File

/**
 * mode serves both as the request code given to getImagePath and as the key compared with the
 * model's selectedIndex.
 */
class BrushTextureLayout(activity: FragmentActivity, val mode: Int) : ConstraintLayout(activity) {
    private val binding: ViewItemBaseBinding
    val presenter: DrawingHelper
    val activity: FragmentActivity
    val sourceImage: ImageView
    val editButton: TextView
    val resetButton: TextView
    var sourceListener: ImageSourceListener? = null
    var chooserDialog: ImageChooserDialogFragment? = null
    /**
     * Given to each chooser dialog this layout creates and, in init, to a chooser found by tag, so
     * both report to the same listener.
     */
    val pickerCallback = DialogClickListener(
        this,
        17
    )

    /**
     * For shape and grain sources a pending cropped image path is used first;
     * otherwise the path is resolved from the intent's data.
     */
    fun getImagePath(requestCode: Int, intent: Intent?): String? {
        val helper = BrushSettingsModel.drawingHelper
        var str = helper.getBrushSettingsModel().brushName
        // The pending path is cleared once read, so it serves a single lookup: after cropImage
        // stores its temp path, getImagePath(6109, data) returns that path and nulls brushName,
        // and the next call falls back to data. For any other request code a pending path is left
        // in place and ignored.
        if (str != null && (requestCode == 6109 || requestCode == 6110)) {
            helper.getBrushSettingsModel().brushName = null
        } else {
            str = if (intent != null) {
                androidx.databinding.SharedUtils.R(context, intent.data)
            } else {
                // A null intent yields a null path, which both callers log and abandon.
                null
            }
        }
        return str
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate<ViewItemBaseBinding>(
            inflater,
            R.layout.view_item_base,
            this,
            true
        )
        this.presenter = DrawingHelper(16)
        this.activity = context as FragmentActivity
        this.sourceImage = binding.imageSource
        this.editButton = binding.editImageBtn
        this.resetButton = binding.resetImageBtn
        // Action 0 opens the image chooser and action 1 resets the image from the model; see
        // TextureActionListener.
        this.editButton.setOnClickListener(
            TextureActionListener(
                this,
                0
            )
        )
        this.resetButton.setOnClickListener(
            TextureActionListener(
                this,
                1
            )
        )
        // A chooser dialog can already be attached under this tag when the view is built again;
        // only the layout whose mode equals selectedIndex, recorded by the edit click, hands it
        // pickerCallback.
        val fragment = activity
            .supportFragmentManager.findFragmentByTag("com.sec.penup.winset.c") as ImageChooserDialogFragment?
        if (fragment != null &&
            mode == BrushSettingsModel.drawingHelper.getBrushSettingsModel().selectedIndex
        ) {
            fragment.clickListener = this.pickerCallback
        }
    }

    fun importImage(intent: Intent?) {
        val path: String? = getImagePath(mode, intent)
        if (path == null) {
            PLogger.logError(
                "BrushSettingsEditSourceLayout",
                LogCategory.COMMON,
                "fail import imagePath is null"
            )
            return
        }
        val callbackDispatcher = CallbackDispatcher(null, 1)
        // (Its cancel listener, com.facebook.internal.i_2(callbackDispatcher, 11), stands nowhere: a cancel
        // only closes the dialog.)
        val dialogCallback: android.content.DialogInterface.OnCancelListener? = null
        if (this.activity is BaseActivity) {
            this.activity.updateProgressDialog(
                true,
                false,
                dialogCallback
            )
        }
        val uploadObserver = ArtworkSocialHandler(
            this,
            28,
            path,
            false
        )
        // fromCallable runs MultiTask, given the path and decode options scaled for 800, once
        // subscribed; no scheduler is set here, so it runs on the calling thread and the result
        // goes to BitmapLoadObserver along with uploadObserver.
        io.reactivex.Observable.fromCallable(
            MultiTask(
                callbackDispatcher,
                path,
                AppUtils.getScaledOptions(800, path)
            )
        ).subscribe(
            BitmapLoadObserver(
                callbackDispatcher, path, context,
                uploadObserver
            )
        )
    }

    fun cropImage(intent: Intent?) {
        val intent2 = Intent(context, BrushSettingsTextureImageCropActivity::class.java)
        val imagePath = getImagePath(mode, intent)
        if (imagePath != null) {
            val loadScaledBitmap = AppUtils.loadScaledBitmap(context, imagePath)
            // The source is re-saved as a scaled JPEG, so the crop activity reads a copy rather
            // than the picked file.
            val orCreateFilePath = AppUtils.getOrCreateFilePath("/before_crop_image.jpg")
            AppUtils.saveBitmap(
                Bitmap.CompressFormat.JPEG,
                loadScaledBitmap,
                orCreateFilePath
            )
            intent2.putExtra("image_path", orCreateFilePath)
            val file = File(context.externalCacheDir, "/brush_texture_crop_temp.png")
            // If the temp file can't be prepared the method returns without logging, before
            // brushName is set.
            if (!CommonDialogs.ensureTempFile(file)) {
                return
            }
            intent2.putExtra(
                "cropped_output_path",
                Uri.fromFile(file).path
            )
            // Storing this temp path makes the next getImagePath for 6109 or 6110 return it
            // instead of the intent's data.
            val brushTextureCropTempFile = FileManager.brushTextureCropTempFile
            BrushSettingsModel.drawingHelper
                .getBrushSettingsModel().brushName = brushTextureCropTempFile
            // The shape source starts the crop with request code 6112, any other mode with 6111.
            if (mode == 6109) {
                (context as BaseActivity).startActivityForResultChecked(
                    intent2,
                    6112,
                    false
                )
            } else {
                (context as BaseActivity).startActivityForResultChecked(
                    intent2,
                    6111,
                    false
                )
            }
        } else {
            PLogger.logError(
                "BrushSettingsEditSourceLayout",
                LogCategory.COMMON,
                "fail import, imagePath is null"
            )
        }
    }

    fun setImageSourceAttributeChangeListener(listener: ImageSourceListener?) {
        this.sourceListener = listener
    }

    fun setValue(spenSettingBrushAttributeInfo: SpenSettingBrushAttributeInfo) {
        // The blank bitmap, sized like the shape bitmap, is shown only when mode is neither 6109
        // nor 6110; a null shape bitmap throws at the !! in any mode.
        val drawBitmap = Bitmap.createBitmap(
            spenSettingBrushAttributeInfo.shapeAttribute.bitmap!!.width,
            spenSettingBrushAttributeInfo.shapeAttribute.bitmap!!.height,
            Bitmap.Config.ARGB_8888
        )
        // 6109 shows the shape source, 6110 the grain source
        val invertBitmap =
            if (mode == 6109) {
                DrawingHelper.invertBitmap(spenSettingBrushAttributeInfo.shapeAttribute.bitmap)
            } else if (mode == 6110)
                DrawingHelper.invertBitmap(spenSettingBrushAttributeInfo.grainAttribute.bitmap)
            else
                drawBitmap
        sourceImage.setImageBitmap(invertBitmap)
    }
}
