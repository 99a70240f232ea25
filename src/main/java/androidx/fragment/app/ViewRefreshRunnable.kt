package androidx.fragment.app

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import com.sec.penup.ui.common.SignatureEditor
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProDrawingViewManager

/**
 * A Runnable posted with an owner, a kind and two arguments; run() does the job of its kind.
 * Kind 24: SpenProDrawingActivity.handleConfigChange posts it on the toolbar with the view manager
 * and the old and new configuration.
 * Kind 20: app.artwork.ImageLoadListener (kind 2) posts it on the signature editor's decode executor
 * with the bitmap Glide loaded.
 */
class ViewRefreshRunnable(private val owner: Any?, private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            20 -> {
                val editor = owner as SignatureEditor
                // The loaded signature becomes the editor's bitmap; the view redraws from this thread.
                editor.setSignatureBitmap(first as Bitmap)
                editor.postInvalidate()
            }
            24 -> {
                val viewManager = owner as ProDrawingViewManager
                val oldConfig = first as Configuration?
                val newConfig = second as Configuration
                // After the toolbar's layout pass: a night-mode or screen-size change makes the
                // transform controls reload their icons and bottom margin, as after the settings screen.
                val changes = ActivityInfo.CONFIG_UI_MODE or ActivityInfo.CONFIG_SCREEN_SIZE
                if (oldConfig == null || (oldConfig.diff(newConfig) and changes) != 0) {
                    (viewManager.presenter as ProDrawingPresenterImpl).presenterContext.timelapseView?.applyTheme()
                }
            }
        }
    }
}
