package com.samsung.recognitionengine;

/**
 * Writes a user model to its text form, read back with getString.
 */
public class UserModelStringWriter extends UserModelWriter {
  private long cPtr;

  protected UserModelStringWriter(long cPtr, boolean cMemoryOwn) {
    super(RecognitionEngineJNI.UserModelStringWriter_SWIGUpcast(cPtr), cMemoryOwn);
    this.cPtr = cPtr;
  }

  protected static long getCPtr(UserModelStringWriter obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public synchronized void release() {
    if(cPtr != 0) {
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_UserModelStringWriter(cPtr);
      }
      cPtr = 0;
    }
    super.release();
  }

  public UserModelStringWriter() {
    this(RecognitionEngineJNI.new_UserModelStringWriter(), true);
  }

  public String getString() {
    return RecognitionEngineJNI.UserModelStringWriter_getString(cPtr, this);
  }
}
