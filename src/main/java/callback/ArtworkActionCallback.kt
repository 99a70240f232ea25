package callback

import io.reactivex.functions.Consumer

/**
 * A result consumer of the drawing and artwork screens (what a save, a brush load or a check
 * hands back); AsyncCall.then and the Rx subscriptions take it as a Consumer.
 */
interface ArtworkActionCallback : Consumer<Any?>
