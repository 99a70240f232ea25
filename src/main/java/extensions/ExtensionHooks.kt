/*
 * Groups four unrelated hooks: a go-to-top handler for staggered-grid RecyclerViews, a Consumer
 * that shuts down an ExecutorService, a Media3 ExtractorsFactory chosen by kind, and an ID3 frame
 * filter. Only createExtractors reads kind. getConstructor looks up a FLAC extractor constructor
 * by reflection, but only when the FLAC library reports that it is available.
 */
package extensions

import android.provider.Settings
import androidx.core.view.ViewCompat
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.text.SubtitleParser
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.comment.list.Interpolators
import app.comment.list.SnapSmoothScroller
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService

class ExtensionHooks(@JvmField val kind: Int) :
    Id3Decoder.FramePredicate, ExtractorsFactory,
    ExRecyclerView.SeslOnGoToTopClickListener, Consumer<Any?> {

    /**
     * Returns true only after starting a scroll to position 0. It returns false for other layout
     * managers, when the system remove_animations setting is 1, or when no item is fully visible.
     */
    override fun onGoToTopClick(view: RecyclerView): Boolean {
        val animator = Interpolators.SMOOTH_INTERPOLATOR

        val layoutManager = view.getLayoutManager() as? StaggeredGridLayoutManager
        if (layoutManager != null) {
            val context = view.getContext()
            val spannedInt = Settings.System.getInt(context.getContentResolver(), "remove_animations", 0)
            if (spannedInt != 1) {
                // Holds one entry per span, with -1 for spans that have no fully visible item;
                // those entries are dropped and the smallest position left is used.
                val inttoharttobool = layoutManager.findFirstCompletelyVisibleItemPositions(null)
                val forvar = ArrayList<Int>()
                for (index in inttoharttobool) {
                    if (index != -1) {
                        forvar.add(index)
                    }
                }
                val item = forvar.minOrNull()
                if (item != null) {
                    val firstCompletelyVisibleItemPosition = item
                    view.stopScroll()
                    val firstCheck = view.getChildCount() * 2
                    // A jump is used when the first visible position exceeds twice the child
                    // count: 10 children give 20, so position 35 qualifies. Otherwise, or when the
                    // view height is 0, a SnapSmoothScroller runs to position 0.
                    if (1 <= firstCheck && firstCheck < firstCompletelyVisibleItemPosition) {
                        val displacement = view.getHeight() * 2
                        if (displacement > 0) {
                            // Jumps to position 0 offset by minus twice the view height, then
                            // posts IndexedDispatchRunnable for the next animation frame with that
                            // displacement.
                            layoutManager.scrollToPositionWithOffset(0, -displacement)
                            ViewCompat.postOnAnimation(view, androidx.activity.IndexedDispatchRunnable(view, layoutManager, displacement, 18))
                        } else {
                            val context2 = view.getContext()
                            val linearSmoothScroller = SnapSmoothScroller(context2)
                            linearSmoothScroller.targetPosition = 0
                            layoutManager.startSmoothScroll(linearSmoothScroller)
                        }
                    } else {
                        val context2 = view.getContext()
                        val linearSmoothScroller = SnapSmoothScroller(context2)
                        linearSmoothScroller.targetPosition = 0
                        layoutManager.startSmoothScroll(linearSmoothScroller)
                    }
                    view.playSoundEffect(0)
                    return true
                }
            }
        }
        return false
    }

    override fun accept(value: Any) {
        // Any value that is not an ExecutorService makes the cast throw. shutdown lets submitted
        // tasks finish but rejects new ones.
        val exec = (value as ExecutorService)

        exec.shutdown()
    }

    override fun createExtractors(): Array<Extractor> {
        // kind 25 gives one FragmentedMp4Extractor with SubtitleParser.Factory.UNSUPPORTED and
        // flags 16, and every other kind gives one Mp4Extractor.
        return when (kind) {
            25 -> arrayOf<Extractor>(FragmentedMp4Extractor(SubtitleParser.Factory.UNSUPPORTED, 16))
            else -> arrayOf<Extractor>(Mp4Extractor())
        }
    }

    // Matches the COMM and MLLT frame ids
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // With majorVersion 2 the fourth id byte is not checked, so only the first three bytes
        // must match.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) ||
                (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2))
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Calls FlacLibrary's static isAvailable by reflection. Only a Boolean.TRUE result returns
     * FlacExtractor's one-int constructor, and any other result returns null.
     * ClassNotFoundException is thrown when either class is absent.
     */
    fun getConstructor(): Constructor<*>? {
        if (java.lang.Boolean.TRUE == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable")
                .invoke(null)
        ) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                .asSubclass(Extractor::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        } else {
            return null
        }
    }

    fun release() { }
}
