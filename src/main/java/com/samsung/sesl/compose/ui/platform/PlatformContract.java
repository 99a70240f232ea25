/*
 * Declares a marker interface with no members for types to implement.
 */
package com.samsung.sesl.compose.ui.platform;

public interface PlatformContract {
}
