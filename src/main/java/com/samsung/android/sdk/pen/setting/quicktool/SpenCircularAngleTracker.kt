/*
 * Turns a stream of pointer angles in degrees into an integer value clamped to 1..100, changing it
 * by one for each angleStep degrees turned. Call start with the touch-down angle, then move for
 * each new angle. Rotation smaller than one step carries over between move calls.
 */
package com.samsung.android.sdk.pen.setting.quicktool

class SpenCircularAngleTracker(private val angleStep: Float = DEFAULT_ANGLE_STEP) {

    private var currentAngle = 0f
    private var accumulatedRotation = 0f
    var currentValue = MIN_VALUE

    val scrollDirection: SpenSettingQTUtil.ScrollDirection
        get() = when {
            // Reads only the carried-over remainder, so it returns DIR_NONE right after a whole
            // number of steps is used.
            accumulatedRotation > 0f -> SpenSettingQTUtil.ScrollDirection.DIR_COUNTER_CLOCK_WISE
            accumulatedRotation < 0f -> SpenSettingQTUtil.ScrollDirection.DIR_CLOCK_WISE
            else -> SpenSettingQTUtil.ScrollDirection.DIR_NONE
        }

    fun start(currentAngle: Float) {
        accumulatedRotation = 0f
        this.currentAngle = currentAngle
    }

    fun move(currentAngle: Float) {
        var delta = currentAngle - this.currentAngle
        // Wraps the delta into -180..180 so that crossing 0/360 counts as a short turn: going from
        // 350 to 10 gives +20, not -340.
        if (delta > 180f) {
            delta -= 360f
        }
        if (delta < -180f) {
            delta += 360f
        }

        accumulatedRotation += delta
        this.currentAngle = currentAngle

        // toInt truncates toward zero. With the default step, +8 degrees gives +2 and keeps 0.8,
        // and -8 gives -2 and keeps -0.8.
        val numToChange = (accumulatedRotation / angleStep).toInt()
        if (numToChange != 0) {
            accumulatedRotation -= (numToChange * angleStep)
            // Steps past either limit are dropped, so turning back away from the limit takes
            // effect at once.
            currentValue = (currentValue + numToChange).coerceIn(MIN_VALUE, MAX_VALUE)
        }
    }

    companion object {
        private const val TAG = "SpenCircularAngleTracker"

        private const val MIN_VALUE = 1
        private const val MAX_VALUE = 100

        // 360 degrees / 100 values = 3.6 degrees per value
        private const val DEFAULT_ANGLE_STEP = 3.6f
    }
}
