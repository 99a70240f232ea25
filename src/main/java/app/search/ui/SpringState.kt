package app.search.ui

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.ln
import kotlin.math.max

/**
 * One axis of the search bar's spring: a DampedSpring released from displacement 1 (the start
 * bounds) towards 0 (the end bounds), and the time in ms until it is within half a pixel of rest
 * over [distance] pixels.
 */
class SpringState(stiffness: Float, dampingRatio: Float, distance: Float) {
    @JvmField
    val c: DampedSpring = DampedSpring(stiffness, dampingRatio, 1f, 0f)

    @JvmField
    val b: Long

    init {
        val decayRate = if (c.underdamped) c.dampingRate else c.naturalFrequency
        // The envelope exp(-rate * t) falls below 0.5 px / distance at t = ln(2 * distance) / rate.
        val seconds = ln(max(2f * distance, 1f)) / decayRate
        var ms = ceil(seconds * 1000f).toLong()
        if (!c.underdamped) {
            // Without oscillation the (1 + w t) factor of valueAt keeps the spring above the envelope.
            while (abs(c.valueAt(ms / 1000f)) * distance > 0.5f) ms++
        }
        b = ms
    }
}

/** Displacement of the spring at [seconds] after its release: 1 at the start, 0 at rest. */
fun DampedSpring.positionAt(seconds: Float): Float = valueAt(seconds)
