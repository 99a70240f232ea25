package callbacks

/**
 * The two-argument function type (kotlin.jvm.functions.Function2) that the Kotlin callers
 * implement and cast to; the Java callers use Function2 itself.
 */
typealias AccessTokenCallback = (Any?, Any?) -> Any?
