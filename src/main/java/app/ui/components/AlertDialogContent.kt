/*
 * Implements the three-argument invoke of PaddingValuesContent by casting p1, p2 and p3, picking a
 * color, turning it into colors with o2_2.a, and passing text, a combined confirm and dismiss
 * action, enabled and those colors to p1.a. The combined action is kept through p2 and is rebuilt
 * only when either callback changes.
 */
package app.ui.components

import androidx.compose.material3.y_2
import androidx.compose.runtime.h0_2
import androidx.compose.ui.graphics.u_2
import callbacks.PaddingValuesContent
import com.samsung.sesl.compose.component.o2_2
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsPairAction
import kotlin.jvm.functions.Function0

class AlertDialogContent(
    @JvmField val containerColor: u_2?,
    @JvmField val text: String,
    @JvmField val onConfirm: Function0<Unit>,
    @JvmField val onDismiss: Function0<Unit>,
    @JvmField val enabled: Boolean
) : PaddingValuesContent {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as com.samsung.sesl.compose.template.c_2
        p2 as h0_2
        var p3 = (p3 as Int)
        // When both bits of mask 6 are clear, p3 gains 4 or 2 depending on p2.f(p1), and the O
        // test below reads this updated value.
        if ((p3 and 6) == 0) {
            p3 = p3 or (if (p2.f(p1)) 4 else 2)
        }
        if (p2.O(p3 and 1, (p3 and 19) != 18)) {
            val colors = o2_2.a
            val color = containerColor
            // A null containerColor falls back to the a field of the u_2 read with p2.j(y_2.a),
            // and each branch opens its own p2.W key.
            val colorValue = if (color == null) {
                p2.W(1603959511)
                val c = (p2.j(y_2.a) as u_2).a
                p2.p(false)
                c
            } else {
                p2.W(1603958271)
                p2.p(false)
                color.a
            }
            val factoryColors = o2_2.a(colorValue, p2)
            val onConfirm = this.onConfirm
            val changed = p2.f(onConfirm)
            val onDismiss = this.onDismiss
            val changed_ = changed or p2.f(onDismiss)
            var result = p2.L()
            if (changed_ || result === androidx.compose.runtime.j.a) {
                result = BrushSettingsPairAction(onConfirm, onDismiss, 2)
                p2.g0(result)
            }
            val action = result as Function0<Unit>
            p1.a(text, action, null, enabled, factoryColors, p2, (p3 shl 15) and 458752, 4)
        } else {
            p2.R()
        }
        return Unit
    }
}
