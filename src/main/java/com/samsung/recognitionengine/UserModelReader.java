package com.samsung.recognitionengine;

/**
 * Java handle to a native model reader, the base of UserModelStringReader.
 */
public class UserModelReader {
  protected boolean owned;
  private long cPtr;

  protected UserModelReader(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(UserModelReader obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Synchronized so user code and the finalizer cannot both delete the native object.
   */
  public synchronized void release() {
    if(cPtr != 0) {
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_UserModelReader(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }
}
