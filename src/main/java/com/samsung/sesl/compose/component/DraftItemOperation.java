/*
 * Declares an empty interface; implementers gain no methods from it.
 */
package com.samsung.sesl.compose.component;

public interface DraftItemOperation {
}
