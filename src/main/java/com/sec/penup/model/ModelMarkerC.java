/*
 * Declares an empty final class that holds no state and defines no behavior.
 */
package com.sec.penup.model;

public final class ModelMarkerC {
}
