/*
 * Lets a SpenPaintingPositioner serve as a PaintingPositionerDataSource: interface members come
 * through Kotlin delegation, while close and getScale are forwarded explicitly here.
 */
package com.samsung.android.sdk.pen.painting

import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingPositioner

/**
 * Forwards all positioner calls to the wrapped [SpenPaintingPositioner].
 */
internal class PaintingPositionerAdapter(private val positioner: SpenPaintingPositioner) : PaintingPositionerDataSource, SpenIPaintingPositioner by positioner {

	override fun close() {
		positioner.close()
	}

	override fun getScale(): Float {
		return positioner.getScale()
	}

}
