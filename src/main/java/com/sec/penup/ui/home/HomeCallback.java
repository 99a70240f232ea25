/*
 * Empty interface that declares no methods.
 */
package com.sec.penup.ui.home;

public interface HomeCallback {
}
