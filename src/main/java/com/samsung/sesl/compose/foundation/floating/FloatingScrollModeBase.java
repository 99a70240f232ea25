/*
 * Empty abstract base type that FloatingScrollMode extends.
 */
package com.samsung.sesl.compose.foundation.floating;

public abstract class FloatingScrollModeBase {}
