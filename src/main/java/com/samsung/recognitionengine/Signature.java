package com.samsung.recognitionengine;

/**
 * Java handle to a native signature: the strokes of one handwritten signature, in order.
 */
public class Signature {
  protected boolean owned;
  private long cPtr;

  protected Signature(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(Signature obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Synchronized so user code and the finalizer cannot both delete the native object.
   */
  public synchronized void release() {
    if(cPtr != 0) {
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_Signature(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  public Signature() {
    this(RecognitionEngineJNI.new_Signature__SWIG_0(), true);
  }

  public void addStroke(Stroke stroke) {
    RecognitionEngineJNI.Signature_add(cPtr, this, Stroke.getCPtr(stroke), stroke);
  }
}
