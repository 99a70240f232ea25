package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import android.graphics.PointF;

import frames.Frame;
import track.ProgressTrack;

/**
 * state must hold a Frame for the ProgressTrack methods and a PointF for orbitPosition. The wrong
 * type throws ClassCastException.
 */
public final class QuickToolsArcState implements ProgressTrack {
  /**
   * Last cached progress; also used as the orbit radius.
   */
  public float progress;

  /**
   * Either a {@link Frame} or the orbit center as a {@link PointF}.
   */
  public Object state;

  @Override
  public boolean isCachedProgress(float progress) {
    // This is an exact float comparison. A miss also stores the new value, which changes the orbit
    // radius. The field starts at 0, so a first check of 0 reports cached.
    if (this.progress == progress) {
      return true;
    } else {
      this.progress = progress;
      return false;
    }
  }

  @Override
  public Frame getCurrentFrame() {
    return (Frame) state;
  }

  @Override
  public boolean isChanged(float level) {
    // level is ignored.
    return !((Frame) state).isFixed();
  }

  /**
   * Calculates position of circular orbit for give angle.
   *
   * @param iconWidth  Available width of the view to place centered at orbit.
   * @param iconHeight Available height of the view to place centered at orbit.
   * @param angle      Angle measured in degrees:
   *                   <ul>
   *                     <li>{@code 0&deg;} is east at {@code 3 o'clock}.</li>
   *                     <li>{@code 90&deg;} is south at {@code 6 o'clock}.</li>
   *                     <li>{@code 180&deg;} is west at {@code 9 o'clock}.</li>
   *                     <li>{@code 270&deg;} ({@code -90&deg;}) is north at
   *                     {@code 12 o'clock}.</li>
   *                   </ul>
   */
  public PointF orbitPosition(int iconWidth, int iconHeight, int angle) {
    // Example: center (100, 200), radius 50, angle 90 and icon 20 by 10 give (90, 245). The icon
    // halves use integer division, and the result is truncated to int.
    double radianAngle = angle * Math.PI / 180;
    int x = (int) (((PointF) state).x + (progress * Math.cos(radianAngle)) - (iconWidth / 2));
    int y = (int) (((PointF) state).y + (progress * Math.sin(radianAngle)) - (iconHeight / 2));
    return new PointF(x, y);
  }

  @Override
  public float getStartProgress() {
    return ((Frame) state).getStartProgress();
  }

  @Override
  public float getEndProgress() {
    return ((Frame) state).getEndProgress();
  }

  @Override
  public boolean isEmpty() {
    // This track is never empty.
    return false;
  }
}
