/*
 * Empty final class with no members or behavior.
 */
package com.sec.penup.ui.draft;

public final class DraftDefaults {}
