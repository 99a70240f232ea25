/*
 * Empty abstract subtype of ScaleSpec with no members.
 */
package com.samsung.sesl.compose.foundation;

public abstract class ScaleSpecOutlined extends ScaleSpec {}
