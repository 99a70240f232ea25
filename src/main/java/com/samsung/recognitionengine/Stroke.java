package com.samsung.recognitionengine;

/**
 * Java handle to a native stroke: the touch points of one pen stroke, in order.
 */
public class Stroke {
  protected boolean owned;
  private long cPtr;

  protected Stroke(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(Stroke obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Synchronized so user code and the finalizer cannot both delete the native object.
   */
  public synchronized void release() {
    if(cPtr != 0) {
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_Stroke(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  public Stroke() {
    this(RecognitionEngineJNI.new_Stroke__SWIG_0(), true);
  }

  public void addPoint(TouchPoint point) {
    RecognitionEngineJNI.Stroke_add(cPtr, this, TouchPoint.getCPtr(point), point);
  }
}
