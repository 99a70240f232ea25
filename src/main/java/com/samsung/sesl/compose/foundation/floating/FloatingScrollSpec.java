/*
 * Empty abstract type that declares no members.
 */
package com.samsung.sesl.compose.foundation.floating;

public abstract class FloatingScrollSpec {}
