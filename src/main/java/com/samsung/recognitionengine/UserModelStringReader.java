package com.samsung.recognitionengine;

/**
 * Reads a user model from its text form.
 */
public class UserModelStringReader extends UserModelReader {
  private long cPtr;

  protected UserModelStringReader(long cPtr, boolean cMemoryOwn) {
    super(RecognitionEngineJNI.UserModelStringReader_SWIGUpcast(cPtr), cMemoryOwn);
    this.cPtr = cPtr;
  }

  protected static long getCPtr(UserModelStringReader obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public synchronized void release() {
    if(cPtr != 0) {
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_UserModelStringReader(cPtr);
      }
      cPtr = 0;
    }
    super.release();
  }

  public UserModelStringReader(String model) {
    this(RecognitionEngineJNI.new_UserModelStringReader(model), true);
  }
}
