/*
 * Abstract SeslScrollableState subtype whose constructor passes null to the superclass.
 */
package com.samsung.sesl.compose.foundation.scroll;

public abstract class ScrollGeometryPaged extends SeslScrollableState {
  protected ScrollGeometryPaged() {
    super(null);
  }
}
