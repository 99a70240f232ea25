/*
 * Runs one of several actions chosen by the integer mode given at construction. Each mode casts
 * the untyped target to the type that mode expects and returns a result of its own. Modes 0 to 2
 * act on a BaseFabActivity; the other modes test or convert the target. A target of the wrong type
 * makes the cast throw ClassCastException, except in the modes that use nullable or safe casts.
 */
package com.sec.penup.ui.home

import android.content.Intent

import androidx.compose.ui.node.x1_2
import androidx.window.area.f_2

import permission.PermissionUtils
import callbacks.ActionCallback
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.challenge.ChallengeListActivity
import com.sec.penup.ui.common.BaseFabActivity
import common.CommonUtils
import kotlin.reflect.KClass
import reflection.SerializerUtils
import saveable.SaveableMap
import serialization.ClassSerializer

class HomeActivityAction(val mode: Int) :
    ActionCallback {
    override fun invoke(target: Any?): Any? =
        when (mode) {
            // A null target skips the shortcut call, so this mode yields null.
            0 ->
                (target as BaseFabActivity?)?.onPostImagesShortcut()

            1 ->
                (target as BaseFabActivity?)?.onDraftsShortcut()

            2 -> {
                // This mode returns Unit after starting the challenge list, and null when there is
                // no activity.
                val activity = target as BaseFabActivity?
                if (activity != null) {
                    val intent =
                        Intent(
                            activity,
                            ChallengeListActivity::class
                                .java,
                        )
                    // SINGLE_TOP reuses a ChallengeListActivity that is already at the top of the
                    // task instead of stacking a second one.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    activity.startActivity(intent)
                    PermissionUtils.sendAnalyticsEvent(SamsungAnalyticsSender.HomeEvent.CHALLENGES)
                    Unit
                } else {
                    null
                }
            }

            3 ->
                with(target as x1_2) {
                    true
                }

            4 ->
                with(target as SpenSettingUIPenInfo) {
                    this
                }

            5 ->
                with(
                    target as KClass<*>,
                ) {
                    // The serializer found by CommonUtils comes first. A ClassSerializer is built
                    // only when none is found and the class passes isSerializable; otherwise the
                    // result is null.
                    CommonUtils.findSerializer(this)
                        ?: if (SerializerUtils.isSerializable(this)) ClassSerializer(this) else null
                }

            // This mode does the same lookup as mode 5, but hands a found serializer to f_2.D, and
            // a null passes straight through ?.let.
            6 ->
                with(target as KClass<*>) {
                    (
                        CommonUtils.findSerializer(this)
                            ?: if (SerializerUtils.isSerializable(this)) ClassSerializer(this) else null
                    )?.let { f_2.D(it) }
                }

            7 ->
                BrushEnums.createCategoryList(target as String)

            // Yields true only when target is null.
            8 ->
                null === target

            // This is a safe cast, so a target of any other type yields null instead of throwing.
            9 ->
                (target as? kotlinx.coroutines.v_2)

            10 ->
                with(target as Map<*, *>?) {
                    // The nullable cast lets a null map through to SaveableMap.
                    SaveableMap(this)
                }

            11 ->
                target

            12 ->
                with(target as Throwable) {
                    printStackTrace()
                    Unit
                }

            else ->
                with(target as String) {
                    "?"
                }
        }
}
