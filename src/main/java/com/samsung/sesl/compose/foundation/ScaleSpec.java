/*
 * Empty abstract base that ScaleSpecFilled and ScaleSpecOutlined extend.
 */
package com.samsung.sesl.compose.foundation;

public abstract class ScaleSpec {}
