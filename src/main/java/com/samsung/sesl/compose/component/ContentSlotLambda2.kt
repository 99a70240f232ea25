/*
 * Adapts a call of the form (value, composer, change flags) onto content. It first works out
 * whether the first argument changed when the caller did not say. It then asks the composer
 * whether to run, and either invokes content or skips to the end of the current group.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.samsung.sesl.compose.template.SwitchThumb

/**
 * Forwards to [content]: mode 0 with a column scope, any other mode with a float value.
 */
class ContentSlotLambda2(
    private val content: ComposableLambda,
    private val mode: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        if (mode != 0) {
            val invoke = p1 as Float
            val fVar = p2 as Composer
            val i = p3 as Int
            val composerImpl = fVar as Composer

            var flags = i
            // When bits 1 and 2 are clear, the caller gave no change information. The code then
            // sets 4 if the composer reports the float as changed and 2 otherwise.
            if (i and 0b0110 == 0) {
                flags = flags or (if (composerImpl.changed(invoke)) 4 else 2)
            }
            val v = flags
            // Runs unless the masked flags equal 18 (bits 1 and 4 set, bit 0 clear). Bit 0 is
            // passed on as the second argument.
            if (composerImpl.shouldExecute(v and 0x13 != 18, v and 0b0001)) {
                val element = SwitchThumb()
                // The float's flag bits move up one parameter slot because a new SwitchThumb takes
                // the first position. For example, flags 4 become (4 and 14) shl 3 = 32.
                content.invoke(element, invoke, fVar, v and 0b1110 shl 3 and 0b01110000)
            } else {
                composerImpl.skipToGroupEnd()
            }
            return Unit
        } else {
            val invoke = p1 as ColumnScope
            val fVar = p2 as Composer
            val composerImpl = fVar as Composer

            val flags = p3 as Int
            val v2 = if (flags and 0b0110 == 0) {
                flags or (if (composerImpl.changed(invoke)) 4 else 2)
            } else {
                flags
            }
            if (composerImpl.shouldExecute(v2 and 0x13 != 18, v2 and 0b0001)) {
                // Only the first parameter's flag bits are forwarded with the column scope.
                content.invoke(invoke, fVar, v2 and 0b1110)
            } else {
                composerImpl.skipToGroupEnd()
            }

            return Unit
        }

    }
}
