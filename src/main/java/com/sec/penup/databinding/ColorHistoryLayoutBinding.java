/*
 * Declares a binding type with no fields or methods; ColorHistoryFragmentLayoutBinding takes one
 * as an argument.
 */
package com.sec.penup.databinding;

public final class ColorHistoryLayoutBinding {
}
