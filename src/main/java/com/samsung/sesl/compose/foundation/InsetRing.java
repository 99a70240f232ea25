/*
 * A FocusRingStyle that holds one packed long color. equals delegates the color comparison to
 * u_2.c, hashCode applies Long.hashCode to the long, and toString formats the color through u_2.i.
 */
package com.samsung.sesl.compose.foundation;

public final class InsetRing extends FocusRingStyle {
  /** 포커스 링 색상. */
  public final long color;

  public InsetRing(final long color) {
    this.color = color;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof final InsetRing p)) return false;
    if (!androidx.compose.ui.graphics.u_2.c(this.color, p.color)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(this.color);
  }

  @Override
  public String toString() {
    return "InsetRing(color=" + androidx.compose.ui.graphics.u_2.i(this.color) + ")";
  }
}
