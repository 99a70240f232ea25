/*
 * Empty final class with no fields or methods.
 */
package com.samsung.sesl.compose.component;

public final class SwitchListItemConstants {
}
