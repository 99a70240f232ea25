/*
 * A view Animation that rotates a view about a horizontal axis through a pivot point, using a
 * Camera to give the turn 3D perspective. On each frame, applyTransformation interpolates the
 * angle and writes the rotation matrix into the Transformation. DraftAnimations.startFlip builds
 * it with the pivot at the bottom centre.
 */
package com.sec.penup.ui.draft

import android.graphics.Camera
import android.graphics.Matrix
import android.view.animation.Animation
import android.view.animation.Transformation

class DraftFlipAnimation : Animation {
    private val fromDegrees: Float
    private val toDegrees: Float
    private val pivotX: Float
    private val pivotY: Float
    private val camera: Camera = Camera()

    constructor(
        fromDegrees: Float,
        toDegrees: Float,
        pivotX: Float,
        pivotY: Float,
    ) {
        this.fromDegrees = fromDegrees
        this.toDegrees = toDegrees
        this.pivotX = pivotX
        this.pivotY = pivotY
    }

    override fun applyTransformation(
        interpolatedTime: Float,
        transformation: Transformation,
    ) {
        // Linear in the already eased time, e.g. 0 to 90 degrees at interpolatedTime 0.5 gives 45.
        val degrees = this.fromDegrees + (this.toDegrees - this.fromDegrees) * interpolatedTime
        val matrix: Matrix = transformation.matrix

        // save and restore keep each frame's rotation from adding to the camera state, so every
        // frame starts from the unrotated camera.
        this.camera.save()
        this.camera.rotateX(degrees)
        this.camera.getMatrix(matrix)
        this.camera.restore()

        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // about (pivotX, pivotY) instead of its top-left corner.
        matrix.preTranslate(-this.pivotX, -this.pivotY)
        matrix.postTranslate(this.pivotX, this.pivotY)
    }
}
