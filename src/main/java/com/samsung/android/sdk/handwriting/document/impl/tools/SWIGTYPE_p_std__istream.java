/*
 * Opaque holder for a native input stream address, passed to DLAClassifier.init; a null holder or
 * the no-argument constructor gives address 0.
 */
package com.samsung.android.sdk.handwriting.document.impl.tools;

public class SWIGTYPE_p_std__istream {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__istream(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__istream() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__istream obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

}
