package com.samsung.recognitionengine;

/**
 * Java handle to a native model writer, the base of UserModelStringWriter.
 */
public class UserModelWriter {
  protected boolean owned;
  private long cPtr;

  protected UserModelWriter(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(UserModelWriter obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Synchronized so user code and the finalizer cannot both delete the native object.
   */
  public synchronized void release() {
    if(cPtr != 0) {
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_UserModelWriter(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }
}
