/*
 * Declares an empty final class with no fields or methods.
 */
package com.sec.penup.controller;

public final class ControllerHelper {
}
