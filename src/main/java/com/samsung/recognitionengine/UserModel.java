package com.samsung.recognitionengine;

/**
 * Java handle to a native user model, trained from a user's signatures; read from and written to text.
 */
public class UserModel {
  protected boolean owned;
  private long cPtr;

  protected UserModel(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(UserModel obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Synchronized so user code and the finalizer cannot both delete the native object.
   */
  public synchronized void release() {
    if(cPtr != 0) {
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_UserModel(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  public UserModel() {
    this(RecognitionEngineJNI.new_UserModel__SWIG_0(), true);
  }

  public boolean isValid() {
    return RecognitionEngineJNI.UserModel_isValid(cPtr, this);
  }

  public long getSignaturesNumber() {
    return RecognitionEngineJNI.UserModel_getSignaturesNumber(cPtr, this);
  }

  /**
   * Returns a new owned model; the reader must stay reachable through the call.
   */
  public static UserModel read(UserModelReader reader) {
    return new UserModel(RecognitionEngineJNI.UserModel_readModel(UserModelReader.getCPtr(reader), reader), true);
  }

  public boolean write(UserModelWriter writer) {
    return RecognitionEngineJNI.UserModel_writeModel(cPtr, this, UserModelWriter.getCPtr(writer), writer);
  }
}
