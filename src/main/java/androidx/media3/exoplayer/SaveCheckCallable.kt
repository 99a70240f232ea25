package androidx.media3.exoplayer

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterState
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.SaveTaskCallable
import java.util.concurrent.Callable

/**
 * The pro drawing screen's "is there something to save" check, run through AsyncCall.of before it
 * leaves or replaces the canvas: kind 1 save-on-back (true keeps the activity for the save prompt,
 * false goes back), 4 re-open draft, 11 new canvas. presenterState is the screen's PelsaTiaPresenterState;
 * arity is the arity the callers pass (4).
 */
class SaveCheckCallable(@JvmField val presenterState: Any?, @JvmField val kind: Int, @JvmField val arity: Int) : Callable<Boolean> {
    override fun call(): Boolean = SaveTaskCallable(presenterState as PelsaTiaPresenterState).call()
}
