package callback

import io.reactivex.functions.Consumer

/**
 * A result consumer of the drawing screen's background loads (brush lists, palettes, empty-layer
 * checks): accept(result) runs with what the load hands back.
 */
interface TrackCallback : Consumer<Any?>
