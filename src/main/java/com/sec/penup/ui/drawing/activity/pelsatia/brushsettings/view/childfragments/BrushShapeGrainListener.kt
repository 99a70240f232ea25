/*
 * Listener for ShapeGrainSettingsFragment that handles both image picks and slider moves; the
 * constant given at construction chooses which field of shapeAttribute or grainAttribute to edit.
 * An image change replaces a bitmap, sets the model's enabled flag when brushModel exists, and
 * applies with showBrush and postUpdate both true. A slider change writes a value only if
 * forceChange is set or the value differs, then calls applyChanges.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments

import android.graphics.Bitmap
import app.dradafen.setting.ImageSourceListener
import app.dradafen.setting.ProgressChangedListener
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel

class BrushShapeGrainListener(private val owner: ShapeGrainSettingsFragment, private val value: Int) : ImageSourceListener, ProgressChangedListener {
    override fun onImageChanged(image: Bitmap?) {
        // VALUE_SHAPE replaces the shape bitmap, and any other value replaces the grain bitmap; a
        // null image is stored as given.
        when (value) {
            VALUE_SHAPE -> owner.brushAttributeInfo?.let {
                it.shapeAttribute.bitmap = image
                if (owner.brushModel != null) {
                    // Set before applyChanges, which reads it, calls notifyFragments and clears it
                    // again.
                    BrushSettingsModel.instance.brushSettingsModel.enabled = true
                }
                owner.applyChanges(showBrush = true, postUpdate = true)
            }

            else -> owner.brushAttributeInfo?.let {
                it.grainAttribute.bitmap = image
                if (owner.brushModel != null) {
                    BrushSettingsModel.instance.brushSettingsModel.enabled = true
                }
                owner.applyChanges(true, true)
            }
        }
    }

    override fun onProgressChanged(progress: Int, showSnackbar: Boolean, forceChange: Boolean) {
        // For example, VALUE_GRAIN_SCALE with progress 30 and scale already 30.0 does nothing
        // unless forceChange is set.
        when (value) {
            VALUE_SHAPE_SCATTER -> owner.brushAttributeInfo?.apply { if (forceChange || shapeAttribute.scatter != progress.toFloat()) {
                shapeAttribute.scatter = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
            } }
            VALUE_SHAPE_ROTATION -> owner.brushAttributeInfo?.apply { if (forceChange || shapeAttribute.rotation != progress.toFloat()) {
                shapeAttribute.rotation = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
            } }
            VALUE_GRAIN_MOVEMENT -> owner.brushAttributeInfo?.apply { if (forceChange || grainAttribute.movement != progress.toFloat()) {
                grainAttribute.movement = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
            } }
            VALUE_GRAIN_SCALE -> owner.brushAttributeInfo?.apply { if (forceChange || grainAttribute.scale != progress.toFloat()) {
                grainAttribute.scale = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
            } }
            VALUE_GRAIN_ROTATION -> owner.brushAttributeInfo?.apply { if (forceChange || grainAttribute.rotation != progress.toFloat()) {
                grainAttribute.rotation = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
            } }
            else -> owner.brushAttributeInfo?.apply { if (forceChange || grainAttribute.depth != progress.toFloat()) {
                grainAttribute.depth = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
            } }
        }
    }

    /**
     * Private, so only this class can use these selectors; no constant has the value 3.
     */
    companion object {
        private const val VALUE_SHAPE = 0
        private const val VALUE_SHAPE_SCATTER = 1
        private const val VALUE_SHAPE_ROTATION = 2
        private const val VALUE_GRAIN_MOVEMENT = 4
        private const val VALUE_GRAIN_SCALE = 5
        private const val VALUE_GRAIN_ROTATION = 6
    }
}
