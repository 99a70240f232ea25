/*
 * Pairs a sequence number and a target value with a deferred that is completed later with a
 * DraftItemOperation.
 */
package com.samsung.sesl.compose.component

import kotlinx.coroutines.CompletableDeferred

internal data class Receipt(val sequence: Long, val target: Float) {
    /**
     * Each instance creates its own deferred in the body, yet it still takes part in equals,
     * hashCode and toString below.
     */
    val completion: CompletableDeferred<DraftItemOperation> = CompletableDeferred()

    /**
     * The hash combines sequence and target in the usual 31-multiplier pattern, then adds the
     * deferred's hash.
     */
    override fun hashCode(): Int {
        return java.lang.Long.hashCode(this.sequence)
            .times(31)
            .let { hashCode ->
                java.lang.Float.hashCode(this.target)
                    .plus(hashCode)
                    .times(31)
            }
            .let { hashCode ->
                hashCode + this.completion.hashCode()
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        val receipt = other as? Receipt ?: return false
        // Targets are compared with Float.compare, so NaN matches NaN and 0.0 differs from -0.0.
        // The completion must also be equal by its own equals.
        if (this.sequence != receipt.sequence || java.lang.Float.compare(this.target, receipt.target) != 0 || this.completion != receipt.completion) {
            return false
        }

        return true
    }

    override fun toString(): String {
        return "Receipt(sequence=${this.sequence}, target=${this.target}, completion=${this.completion})"
    }
}
