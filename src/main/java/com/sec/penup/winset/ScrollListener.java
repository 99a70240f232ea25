/*
 * Interface with no members; showErrorMessage requires any instance set here to also be a
 * ValueChangeListener.
 */
package com.sec.penup.winset;

public interface ScrollListener {
}
