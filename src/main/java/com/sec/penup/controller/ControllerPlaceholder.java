/*
 * Final class with no members; it holds no state or behavior.
 */
package com.sec.penup.controller;

public final class ControllerPlaceholder {
}
