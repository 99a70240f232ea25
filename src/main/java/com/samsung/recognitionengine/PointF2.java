package com.samsung.recognitionengine;

/**
 * Java handle to a native point (the engine's PointF); named PointF2 beside android.graphics.PointF.
 */
public class PointF2 {
  protected boolean owned;
  private long cPtr;

  protected PointF2(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(PointF2 obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Synchronized so user code and the finalizer cannot both delete the native object.
   */
  public synchronized void release() {
    if(cPtr != 0) {
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_PointF(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  public PointF2() {
    this(RecognitionEngineJNI.new_PointF__SWIG_0(), true);
  }

  public PointF2(float x, float y) {
    this(RecognitionEngineJNI.new_PointF__SWIG_1(x, y), true);
  }

  public float getX() {
    return RecognitionEngineJNI.PointF_getX(cPtr, this);
  }

  public float getY() {
    return RecognitionEngineJNI.PointF_getY(cPtr, this);
  }
}
