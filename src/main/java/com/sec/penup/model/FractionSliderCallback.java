/*
 * Declares a final class whose body declares no members of its own.
 */
package com.sec.penup.model;

public final class FractionSliderCallback {
}
