package callbacks

/**
 * The three-argument function type (kotlin.jvm.functions.Function3) that the Kotlin callers
 * implement and cast to; the Java callers use Function3 itself.
 */
typealias PaddingValuesContent = (Any?, Any?, Any?) -> Any?
