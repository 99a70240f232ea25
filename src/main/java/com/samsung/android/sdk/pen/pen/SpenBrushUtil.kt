/*
 * Renders brush previews into a bitmap by building synthetic touch events and handing them to a
 * SpenBrushPreview. Each public entry point checks the bitmap, takes a fresh copy of a built-in
 * point template, and configures a preview with attribute info, colours, alpha and size level. It
 * then replays the events and closes the preview in a finally block. The line preview rescales its
 * template with adjustEventPosition and sends down, move and up events through drawBrush; the
 * point preview sends one down event through drawPoint. Exceptions raised while drawing are
 * printed, not rethrown.
 */
package com.samsung.android.sdk.pen.pen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import android.view.MotionEvent.PointerCoords
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType.BrushPreviewType

internal object SpenBrushUtil
{
	// Template stroke on a 36-unit grid, read through X_INDEX and Y_INDEX; the pressure given to
	// events comes from the caller, not from this table.
	internal val DRAW_LINE_PREVIEW_EVENT_LIST: Array<FloatArray> =
		arrayOf(
			floatArrayOf(2.884f, 16.779f, 0.5f, 0.8f), floatArrayOf(2.902f, 16.625f, 0.5f, 0.8f),
			floatArrayOf(4.807f, 16.279f, 0.5f, 0.8f), floatArrayOf(6.23f, 15.906f, 0.5f, 0.8f),
			floatArrayOf(8.192f, 15.720f, 0.5f, 0.8f), floatArrayOf(10.000f, 15.906f, 0.5f, 0.8f),
			floatArrayOf(11.153f, 16.186f, 0.5f, 0.8f), floatArrayOf(12.807f, 16.837f, 0.5f, 0.8f),
			floatArrayOf(15.153f, 18.186f, 0.5f, 0.8f), floatArrayOf(17.961f, 20.232f, 0.5f, 0.8f),
			floatArrayOf(19.423f, 21.209f, 0.5f, 0.8f), floatArrayOf(20.346f, 21.720f, 0.5f, 0.8f),
			floatArrayOf(21.269f, 22.093f, 0.5f, 0.8f), floatArrayOf(22.653f, 22.465f, 0.5f, 0.8f),
			floatArrayOf(24.346f, 22.651f, 0.5f, 0.8f), floatArrayOf(26.000f, 22.465f, 0.5f, 0.8f),
			floatArrayOf(28.461f, 21.720f, 0.5f, 0.8f), floatArrayOf(31.192f, 20.279f, 0.5f, 0.8f),
			floatArrayOf(32.818f, 19.023f, 0.5f, 0.8f)
		)

	// Single template point; the point preview does not rescale it, so its down event carries the
	// coordinates 0,0.
	private val DRAW_POINT_PREVIEW_EVENT_LIST: Array<FloatArray> =
		arrayOf(
			floatArrayOf(0.0f, 0.0f, 0.5f, 0.8f)
		)

	private const val TAG = "SpenBrushUtil"

	const val PREVIEW_TYPE_POINT = 0

	const val PREVIEW_TYPE_LINE = 1

	private const val X_INDEX = 0

	private const val Y_INDEX = 1

	private const val PRESSURE_INDEX = 2

	private const val MAX_BRUSH_SPACING = 100

	private const val EVENT_TIME = 5

	private const val EVENT_DOWN_TIME_DELAY = EVENT_TIME * 0

	// Scales the preview path into the given area and returns the pen size in pixels.
	private fun adjustEventPosition(
		eventList: Array<FloatArray>,
		sizeLevel: Int, scale: Float,
		width: Float, height: Float
	): Float
	{
		// Worked example: width 360, height 360, scale 2 gives xPixel 10; x 2.884 becomes
		// 10*11/12*2.884*2 = 52.87, plus 360/11 = 32.73, giving 85.60, and y 16.779 becomes
		// 335.58.
		val penDp = getPenDp(sizeLevel)
		val xPixel = width / 36.0f
		val yPixel = height / 36.0f
		val xOffset = width * scale / 2.0f

		for (event in eventList)
		{
			// Positions are overwritten in place, so eventList must be a copy rather than a shared
			// template.
			event[X_INDEX] = xPixel * 11.0f / 12.0f * (event[X_INDEX])
			event[Y_INDEX] = yPixel * (event[Y_INDEX])
			event[X_INDEX] *= scale
			event[Y_INDEX] *= scale
			event[X_INDEX] += (xOffset / 11.0f)
		}
		return penDp * scale
	}

	// dst needs at least as many rows as src, and each row must be at least as long as the
	// matching src row.
	private fun arrayCopy(src: Array<FloatArray>, dst: Array<FloatArray>)
	{
		for ((index, curArray) in src.withIndex())
			System.arraycopy(curArray, 0, dst[index], 0, curArray.size)
	}

	private fun createEvent(
		downTime: Long, eventTime: Long, action: Int,
		coords: FloatArray, size: Float, toolType: Int, pressure: Float
	): MotionEvent
	{
		// Each event carries exactly one pointer, with the caller's tool type.
		val pp1 = MotionEvent.PointerProperties()
		pp1.toolType = toolType
		val pp = arrayOf(pp1)

		return MotionEvent.obtain(
			downTime, eventTime, action, 1,
			pp, createEventPointerCoords(coords, size, pressure),
			0, 0, 0f, 0f, 0, 0,
			0, 0
		)
	}

	private fun createEventPointerCoords(
		coords: FloatArray,
		size: Float,
		pressure: Float
	): Array<PointerCoords?>
	{
		val pc1 = PointerCoords()
		pc1.x = coords[X_INDEX]
		pc1.y = coords[Y_INDEX]
		pc1.pressure = pressure
		pc1.size = size
		return arrayOf(pc1)
	}

	private fun drawBrush(
		eventList: Array<FloatArray>,
		preview: SpenBrushPreview,
		size: Float,
		toolType: Int,
		pressure: Float,
	)
	{
		val rect = RectF()
		// downTime starts at the current time and advances 5 ms per move event, so the events have
		// increasing timestamps.
		var downTime: Long = System.currentTimeMillis()
		val event = createEvent(
			downTime, downTime, MotionEvent.ACTION_DOWN,
			eventList[0], size, toolType, pressure
		)
		val list = ArrayList<MotionEvent>()
		list.add(event)

		val eventLastIndex = eventList.size - 1
		// With a single-row list this range is empty, and the up event reuses row 0.
		for (index in 1..eventLastIndex)
		{
			downTime += EVENT_TIME.toLong()
			list.add(
				createEvent(
					event.downTime, downTime,
					MotionEvent.ACTION_MOVE, eventList[index], size,
					toolType, pressure
				)
			)
		}

		// The up event shares the last move's time and position, which closes the stroke at the
		// template's end.
		list.add(
			createEvent(
				event.downTime, downTime, MotionEvent.ACTION_UP,
				eventList[eventLastIndex], size, toolType,
				pressure
			)
		)

		// Every event is recycled right after redraw, so redraw must not keep references to them.
		preview.redraw(list, rect)
		for (curEvent in list)
			curEvent.recycle()
	}

	@JvmStatic
	fun drawBrushPointPreview(
		context: Context,
		bitmap: Bitmap?,
		brushPreviewType: BrushPreviewType,
		attributeInfo: SpenSettingBrushAttributeInfo?,
		secondaryAttributeInfo: SpenSettingBrushAttributeInfo? = null,
		settingInfo: SpenSettingBrushInfo,
		canvasImageWidth: Float,
	)
	{
		if ((bitmap == null) || (attributeInfo == null) ||
			(bitmap.width == 0) || (bitmap.height == 0))
		{
			Log.e(TAG, "drawBrushPointPreview wrong parameter!")
			return
		}

		val eventList = getEventList(PREVIEW_TYPE_POINT)
		val metrics = context.resources.displayMetrics
		// The pen size in dp is converted to pixels: size level 50 gives 13.5 dp, which is 27 px
		// at 320 dpi.
		val sizeValue = getPenDp(settingInfo.sizeLevel.toInt())
		val infoSize = (metrics.densityDpi / 160.0f) * sizeValue
		var preview: SpenBrushPreview? = null

		try
		{
			preview = SpenBrushPreview(context, brushPreviewType)
			preview.setBrushAttributeInfo(attributeInfo)
			// Any non-primary type requires secondaryAttributeInfo; if it is null, !! throws, and
			// the catch below prints the error.
			if (brushPreviewType !== BrushPreviewType.BRUSH_TYPE_PRIMARY)
				preview.setSecondaryBrushAttributeInfo(secondaryAttributeInfo!!)
			preview.setBitmap(bitmap)
			preview.setColor(settingInfo.color)
			preview.setSecondaryColor(settingInfo.secondaryColor)
			preview.setAlphaLevel(settingInfo.colorAlphaLevel)
			preview.setSizeLevel(settingInfo.sizeLevel)
			preview.setCanvasInfo(
				bitmap.width / 2.0f,
				bitmap.height / 2.0f,
				canvasImageWidth,
				canvasImageWidth
			)
			drawPoint(
				eventList, preview, infoSize,
				MotionEvent.TOOL_TYPE_FINGER
			)
		} catch (exception: Exception)
		{
			exception.printStackTrace()
		} finally
		{
			// Closing in finally releases the preview whether or not drawing failed.
			preview?.close()
		}
	}

	@JvmStatic
	fun drawBrushPreview(
		context: Context,
		outBitmap: Bitmap,
		brushPreviewType: BrushPreviewType,
		attributeInfo: SpenSettingBrushAttributeInfo,
		secondaryAttributeInfo: SpenSettingBrushAttributeInfo? = null,
		settingInfo: SpenSettingBrushInfo,
		toolType: Int,
		pressure: Float = 0.5f)
	{
		if ((outBitmap.width == 0) || (outBitmap.height == 0))
		{
			Log.e(TAG, "drawBrushPreview wrong parameter!")
			return
		}

		val eventList = getEventList(PREVIEW_TYPE_LINE)
		val metrics = context.resources.displayMetrics
		// The bitmap size is converted to dp; adjustEventPosition then multiplies by
		// densityDpi/160, so the points come back in bitmap pixels. At 480 dpi, a 360 px width
		// becomes 120, and the scale is 3.
		val width = 160.0f / metrics.densityDpi * outBitmap.width
		val height = 160.0f / metrics.densityDpi * outBitmap.height
		val adjustedSize = adjustEventPosition(
			eventList, settingInfo.sizeLevel.toInt(),
			metrics.densityDpi / 160.0f, width, height
		)

		// adjustedSize is the pen size in dp multiplied by the density scale, so it is in pixels
		// like the positions.
		val size = adjustedSize
		var preview: SpenBrushPreview? = null
		try
		{
			preview = SpenBrushPreview(context, brushPreviewType)
			preview.setBrushAttributeInfo(attributeInfo)
			if (brushPreviewType !== BrushPreviewType.BRUSH_TYPE_PRIMARY)
				preview.setSecondaryBrushAttributeInfo(secondaryAttributeInfo!!)
			preview.setBitmap(outBitmap)
			preview.setColor(settingInfo.color)
			preview.setSecondaryColor(settingInfo.secondaryColor)
			preview.setAlphaLevel(settingInfo.colorAlphaLevel)
			preview.setSizeLevel(settingInfo.sizeLevel)
			drawBrush(eventList, preview, size, toolType, pressure)
		}
		catch (exception: Exception)
		{
			exception.printStackTrace()
		}
		finally
		{
			preview?.close()
		}
	}

	private fun drawPoint(
		eventList: Array<FloatArray>,
		preview: SpenBrushPreview,
		size: Float,
		toolType: Int,
		pressure: Float = 0.5f
	)
	{
		val rect = RectF()
		val downTime = System.currentTimeMillis()
		val event = createEvent(
			downTime, downTime, MotionEvent.ACTION_DOWN,
			eventList[0], size, toolType, pressure
		)
		preview.drawPoint(event, rect)
		event.recycle()
	}

	// The copy is deep, so callers can change the rows freely; any type other than
	// PREVIEW_TYPE_POINT gets the line template.
	private fun getEventList(previewPointType: Int): Array<FloatArray>
	{
		val eventList: Array<FloatArray>
		if (previewPointType == PREVIEW_TYPE_POINT)
		{
			eventList = Array(DRAW_POINT_PREVIEW_EVENT_LIST.size) {
				FloatArray(DRAW_POINT_PREVIEW_EVENT_LIST[0].size)
			}
			arrayCopy(
				DRAW_POINT_PREVIEW_EVENT_LIST,
				eventList
			)
		}
		else
		{
			eventList = Array(DRAW_LINE_PREVIEW_EVENT_LIST.size) {
				FloatArray(DRAW_LINE_PREVIEW_EVENT_LIST[0].size)
			}
			arrayCopy(
				DRAW_LINE_PREVIEW_EVENT_LIST,
				eventList
			)
		}
		return eventList
	}

	// Maps a size level to a pen size in dp, clamped to 7..20.
	private fun getPenDp(sizeLevel: Int): Float
	{
		// Level 50 gives 13*50/100+7 = 13.5; levels at or below 1 and at or above 100 skip this
		// value.
		val penDp = 13.0f * sizeLevel / 100.0f + 7.0f
		if (sizeLevel <= 1)
			return 7.0f
		if (sizeLevel >= 100)
			return 20.0f
		return penDp
	}


}
