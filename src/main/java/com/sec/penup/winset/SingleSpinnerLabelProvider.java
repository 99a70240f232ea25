/*
 * Supplies the label string for a single spinner.
 */
package com.sec.penup.winset;

public interface SingleSpinnerLabelProvider {
    String getSingleSpinnerLabel();
}
