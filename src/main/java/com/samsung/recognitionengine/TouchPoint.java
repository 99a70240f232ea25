package com.samsung.recognitionengine;

/**
 * Java handle to a native touch point: position, pressure, tilt, orientation and time of one pen sample.
 */
public class TouchPoint {
  protected boolean owned;
  private long cPtr;

  protected TouchPoint(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(TouchPoint obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Synchronized so user code and the finalizer cannot both delete the native object.
   */
  public synchronized void release() {
    if(cPtr != 0) {
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_TouchPoint(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  public TouchPoint() {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_0(), true);
  }

  public void setTilt(float value) {
    RecognitionEngineJNI.TouchPoint_setTilt(cPtr, this, value);
  }

  public void setPressure(float value) {
    RecognitionEngineJNI.TouchPoint_setPressure(cPtr, this, value);
  }

  public void setOrientation(float value) {
    RecognitionEngineJNI.TouchPoint_setOrientation(cPtr, this, value);
  }

  public void setTimestamp(double value) {
    RecognitionEngineJNI.TouchPoint_setTimestamp(cPtr, this, value);
  }

  public void setPoint(PointF2 point) {
    RecognitionEngineJNI.TouchPoint_setPoint(cPtr, this, PointF2.getCPtr(point), point);
  }
}
