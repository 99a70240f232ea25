/*
 * Receives layout changes from the Spen setting view and mirrors them on the owner view. Align
 * changes are stored on the owner, persisted to the default preferences under fixed keys and
 * followed by a layout refresh. Rect changes reach the owner at once, or after a delay in
 * right-to-left locales.
 */
package drawing.brush.layout

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import app.view.ViewUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.samsung.android.sdk.pen.setting.SpenSettingEvlaTec

internal class ChildLayoutListener(
    private val owner: EvlaTecView
) : SpenSettingEvlaTec.ChildLayoutChangedListener {
    override fun onColorAlignChanged(align: Int) {
        owner.colorAlign = align
        PreferenceRegistry.defaultPreferences.putInt(align, "KEY_BRUSH_LAYOUT_COLOR_ALIGN")
        owner.alignChangeListener?.refreshLayout()
    }

    override fun onColorRectSizeChanged(rect: Rect) {
        if (!ViewUtils.isRtlLocale()) {
            owner.setColorRect(rect)
        } else {
            // Apply the rect slightly later on the current looper.
            try {
                // The posted setter runs 20 ms later on this thread's looper; on a thread without
                // a looper the rect is not applied at all.
                val threadId = Looper.myLooper()
                if (threadId != null) {
                    Handler(threadId).postDelayed({ owner.setColorRect(rect) }, 20)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPenAlignChanged(align: Int) {
        owner.penAlign = align
        PreferenceRegistry.defaultPreferences.putInt(align, "KEY_BRUSH_LAYOUT_PEN_ALIGN")
        owner.alignChangeListener?.refreshLayout()
    }

    override fun onPenRectChanged(rect: Rect) {
        if (!ViewUtils.isRtlLocale()) {
            owner.setPenRect(rect)
        } else {
            // Apply the rect slightly later on the current looper.
            try {
                // Same deferral as for the color rect, so pen and color rects follow one rule.
                val threadId = Looper.myLooper()
                if (threadId != null) {
                    Handler(threadId).postDelayed({ owner.setPenRect(rect) }, 20)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
