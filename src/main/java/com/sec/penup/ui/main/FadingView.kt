/*
 * Keeps an activity count badge in step with the count field and, once, plays a sound, a Lottie
 * animation and a haptic pulse when a positive count appears. The view fields and count are set
 * from outside before updateCount is called, and a missing badge layout or count text makes the
 * call do nothing. soundPlayed becomes true both when the alert fires and when the count is zero
 * or less. The shown code never resets it, so after either event the alert does not repeat for
 * this object.
 */
package com.sec.penup.ui.main

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog

/**
 * Shows the activity count badge and, the first time a count appears, plays its sound,
 * animation and haptic alert.
 */
class FadingView(val activity: MainBaseActivity) {
    var container: ConstraintLayout? = null
    var animationView: LottieAnimationView? = null
    var badgeLayout: FrameLayout? = null
    var countText: TextView? = null
    /**
     * Values above 9999 show a fixed overflow string instead of a number, and zero or less hides
     * the badge.
     */
    var count: Int = 0
    var soundPlayed: Boolean = false
    /**
     * Built in updateCount when the alert fires, with at most two streams on the system stream
     * type.
     */
    var soundPool: SoundPool? = null

    fun updateCount() {
        val effectiveBadgeLayout: FrameLayout = badgeLayout ?: return
        val effectiveCountText: TextView = countText ?: return
        if (count > 0) {
            // Example: a count of 12000 shows the overflow string, while a count of 42 is
            // formatted by CommonUtils.formatCount with the application context.
            val badgeText = if (count > 9999) {
                activity.getString(R.string.noti_count_max_over)
            } else {
                CommonUtils.formatCount(activity.applicationContext, count)
            }
            effectiveCountText.text = badgeText
            effectiveBadgeLayout.visibility = View.VISIBLE

            // The alert needs all three: the activity's menuNeedsRefresh flag, no earlier alert or
            // zero count, and an animation view. Without the animation view none of the alert
            // runs, not even the sound.
            if (activity.menuNeedsRefresh && !soundPlayed && animationView != null) {
                val builder = SoundPool.Builder()
                builder.setMaxStreams(2)
                val audioAttributes = AudioAttributes.Builder()
                audioAttributes.setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                builder.setAudioAttributes(audioAttributes.build())
                soundPool = builder.build()
                soundPool?.load(activity.applicationContext, R.raw.penup_noti, 1)
                soundPool?.setOnLoadCompleteListener(SoundPoolLoadListener())
                animationView!!.playAnimation()
                soundPlayed = true
                try {
                    // as? leaves vibrator null when the service is missing or of another type, and
                    // then no haptic is tried.
                    val vibrator = activity.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    if (vibrator != null) {
                        // The sem haptic calls exist only on some platform builds, so they are
                        // made by reflection.
                        val magnitudeType = Class.forName("android.os.VibrationEffect\$SemMagnitudeType")
                        // The haptic index comes from a static method that takes an int. The
                        // index, -1 and the TYPE_TOUCH magnitude constant then go to a static
                        // waveform factory. Any reflective failure, including the
                        // ClassNotFoundException from Class.forName or the
                        // InvocationTargetException from Method.invoke, ends in the catch blocks
                        // below, so the badge update still finishes.
                        val hapticIndex =
                            HapticFeedbackConstants::class.java
                                .getMethod("semGetVibrationIndex", Int::class.javaPrimitiveType)
                                .invoke(null, 125) as Int
                        val hapticEffect =
                            VibrationEffect::class.java
                                .getMethod("semCreateWaveform", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, magnitudeType)
                                .invoke(null, hapticIndex, -1, magnitudeType.getField("TYPE_TOUCH").get(null)) as VibrationEffect
                        vibrator.vibrate(
                            hapticEffect,
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setFlags(64)
                                .build()
                        )
                    }
                } catch (exception: IllegalArgumentException) {
                    // An IllegalArgumentException, which Method.invoke throws for bad arguments,
                    // is logged at info level under a fixed tag; every other catch only prints the
                    // stack trace.
                    PLog.logInfoEnabled(
                        "com.sec.penup.ui.main.p",
                        PLog.LogCategory.UI,
                        "PENUP Haptic index is not supported on this model!"
                    )
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                } catch (e: NoSuchFieldError) {
                    e.printStackTrace()
                } catch (e: NoClassDefFoundError) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The badge text also becomes the container's accessibility label, so screen readers
            // hear the same count or overflow string.
            AccessibilityUtils.setAccessibilityLabel(container, badgeText)
        } else {
            effectiveCountText.text = ""
            effectiveBadgeLayout.visibility = View.GONE
            // A count of zero or less still marks the alert as done, so a count that later turns
            // positive does not trigger it on this object.
            soundPlayed = true
            // With no count, the container is labeled as a plain button with the activities
            // string.
            AccessibilityUtils.setButtonAccessibilityLabel(
                container,
                activity.resources.getString(R.string.activities)
            )
        }
    }
}
