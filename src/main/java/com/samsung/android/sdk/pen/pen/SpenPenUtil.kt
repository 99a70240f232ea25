package com.samsung.android.sdk.pen.pen

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.sdk.pen.SpenSettingPenInfo

object SpenPenUtil {
    /**
     * Returns the size of the pen in the size level of the system that is converted into drawing size of a canvas.
     *
     * @param level The pen size in the size level of the system
     * @param penSizeMax The maximum pen size of the canvas
     * @param penSizeMin The minimum pen size of the canvas
     *
     * @return The pen size in the drawing size of the canvas that is converted from the size level
     */
    fun convertSizeLevelToDrawingSize(level: Float, penSizeMax: Float, penSizeMin: Float): Float {
        // The maximum is passed before the minimum. Swapping the two arguments at a call site
        // compiles without error.
        return SpenPenUtilImpl.convertSizeLevelToDrawingSize(level, penSizeMax, penSizeMin)
    }

    /**
     * Returns the size level of the system by converting the pen size of the canvas into the size level
     * of the Pen setting view.
     *
     * @param context The context of the application
     * @param penName The pen name
     * @param size The pen size in the drawing size of the canvas
     * @param canvasWidth The width of the canvas
     * @param canvasHeight The height of the canvas
     *
     * @return The pen size in the size level of the system that is converted from the drawing size of a canvas
     */
    fun convertSizeToSizeLevel(context: Context, penName: String, size: Float, canvasWidth: Int, canvasHeight: Int): Int {
        // This overload forwards to the Penup variant, while the three-argument overload forwards
        // to the plain convertSizeToSizeLevel. The two can therefore return different levels for
        // the same size.
        return SpenPenUtilImpl.convertSizeToSizeLevelPenup(context, penName, size, canvasWidth, canvasHeight)
    }

    /**
     * Returns the size of the pen in dp that is converted from the size level of the Pen setting view.
     *
     * @param context The context of the application
     * @param penName The pen name
     * @param level The pen size in the size level of the system
     *
     * @return The pen size in dp that is converted from the size level
     */
    @JvmStatic
    fun convertSizeLevelToDpSize(context: Context, penName: String, level: Int): Float {
        return SpenPenUtilImpl.convertSizeLevelToDpSize(context, penName, level)
    }

    /**
     * Returns the size of the pen in pixels that is converted from the size level of the Pen setting view.
     *
     * @param penName The pen name
     * @param level The pen size in the size level of the system
     * @param canvasWidth The width of the canvas
     * @param canvasHeight The height of the canvas
     *
     * @return The pen size in pixels that is converted from the size level
     */
    @JvmStatic
    fun convertSizeLevelToPxSize(penName: String, level: Int, canvasWidth: Int, canvasHeight: Int): Float {
        // This form takes no canvas mode. Use the five-argument overload when the canvas mode must
        // be chosen.
        return SpenPenUtilImpl.convertSizeLevelToPxSize(penName, level, canvasWidth, canvasHeight)
    }

    /**
     * Returns the size level of the system by converting the pen size of the canvas into the size level
     * of the Pen setting view.
     *
     * @param context The context of the application
     * @param penName The pen name
     * @param size The pen size in the drawing size of the canvas
     *
     * @return The pen size in the size level of the system that is converted from the drawing size of a canvas
     */
    @JvmStatic
    fun convertSizeToSizeLevel(context: Context, penName: String?, size: Float): Int {
        // penName is nullable only in this overload, and null is handed to the implementation as
        // is.
        return SpenPenUtilImpl.convertSizeToSizeLevel(context, penName, size)
    }

    /**
     * Returns the size of the pen in pixels that is converted from the size level of the Pen setting view.
     *
     * @param penName The pen name
     * @param level The pen size in the size level of the system
     * @param canvasWidth The width of the canvas
     * @param canvasHeight The height of the canvas
     * @param penSizeCanvasMode about canvas size and device type
     *
     * @return The pen size in pixels that is converted from the size level
     */
    @JvmStatic
    fun convertSizeLevelToPxSize(
        penName: String,
        level: Int,
        canvasWidth: Int,
        canvasHeight: Int,
        penSizeCanvasMode: SpenSettingPenInfo.PenSizeCanvasMode
    ): Float {
        // This is the same conversion as the four-argument overload, plus a penSizeCanvasMode that
        // is forwarded untouched.
        return SpenPenUtilImpl.convertSizeLevelToPxSize(penName, level, canvasWidth, canvasHeight, penSizeCanvasMode)
    }

    /**
     * Draws the preview of a specific pen. In this case, it will be drawn assuming PEN-UP action.
     *
     * @param context The context of the application
     * @param outBitmap The bitmap for drawing the pen preview
     * @param penInfo A class with information about the type and size of the pen to preview
     * @param isHover Whether the preview is drawn as a hover pointer
     * @param isLaserPenPreview Whether the preview is a laser pen preview
     * @param sizeScale The rate at which the size would like to increase or decrease
     * @param previewScene The scene in which the preview is drawn
     */
    @JvmStatic
    @JvmOverloads
    fun drawPenPreview(
        context: Context,
        outBitmap: Bitmap,
        penInfo: SpenSettingPenInfo,
        isHover: Boolean,
        isLaserPenPreview: Boolean,
        sizeScale: Float = 1.0f,
        previewScene: PenPreviewScene = PenPreviewScene.DEFAULT
    ) {
        // Unlike convertSizeLevelToDrawingSize, this entry point always uses the Penup preview
        // path. @JvmOverloads gives Java callers five-, six- and seven-argument forms. Trailing
        // defaults can only be dropped from the end, so previewScene cannot be set without also
        // passing sizeScale. The default sizeScale of 1.0f draws the preview at unscaled size.
        SpenPenUtilImpl.drawPenPreviewPenup(
            context,
            outBitmap,
            penInfo,
            isHover,
            isLaserPenPreview,
            sizeScale,
            previewScene
        )
    }

    /**
     * Draws the cursor preview of a Laser Pen. Does nothing.
     *
     * @param penInfo[SpenSettingPenInfo] A class with information about the type and size of the pen to preview
     * @param isHover Whether the preview is drawn as a hover icon
     */
    @JvmStatic
    fun drawLaserPenPreview(
        mContext: Context,
        mLaserPenBitmap: Bitmap,
        mLevelIcon: Int,
        mLevelBase: Int,
        penInfo: SpenSettingPenInfo,
        x: Float,
        y: Float,
        isHover: Boolean
    ) {
    }

    /**
     * Returns the minimum size of the pen specified by the user.
     *
     * @param context[Context] The context of the application
     * @param penName The pen name
     */
    @JvmStatic
    fun getMinimumPenSize(context: Context, penName: String): Float {
        return SpenPenUtilImpl.getMinimumPenSize(context, penName)
    }

    /**
     * Returns the maximum size of the pen specified by the user.
     *
     * @param context[Context] The context of the application
     * @param penName The pen name
     */
    @JvmStatic
    fun getMaximumPenSize(context: Context, penName: String): Float {
        return SpenPenUtilImpl.getMaximumPenSize(context, penName)
    }
}
