package slider

import android.widget.SeekBar
import androidx.activity.IndexedDispatchRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView.Companion.createColorAnimator

/**
 * The quick settings slider's own SeekBar listener: the drawn thumb follows the progress and is
 * tinted while touched; each event then goes on to the view's listener.
 */
class SeekBarListener(private val view: QuickSettingsSliderView) : SeekBar.OnSeekBarChangeListener {
    /** The progress the thumb was last moved to (IndexedDispatchRunnable kind 14 reads and updates it). */
    var lastProgress = 0

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        view.post(IndexedDispatchRunnable(this, view, progress, 14))
        view.listener?.onProgressChanged(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        view.createColorAnimator(view.normalThumbColor, view.pressThumbColor).start()
        view.listener?.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        view.createColorAnimator(view.pressThumbColor, view.normalThumbColor).start()
        view.listener?.onStopTrackingTouch(seekBar)
        view.animateToProgress(seekBar.progress)
    }
}
