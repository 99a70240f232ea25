/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.samsung.sesl.compose.component;

public interface ComponentHost {
}
