/*
 * Empty listener type accepted by SlidingLayout.setSlideListener; it declares no callbacks.
 */
package com.sec.penup.ui.artwork.social;

public interface SlideListener {}
