package callbacks

/**
 * The one-argument function type (kotlin.jvm.functions.Function1) that the Kotlin callers
 * implement and cast to; the Java callers use Function1 itself.
 */
typealias ActionCallback = (Any?) -> Any?
