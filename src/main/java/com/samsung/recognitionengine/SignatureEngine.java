package com.samsung.recognitionengine;

/**
 * Java handle to the native signature engine: registers reference signatures and verifies one against a serialized model.
 */
public class SignatureEngine {
  protected boolean owned;
  private long cPtr;

  protected SignatureEngine(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    this.cPtr = cPtr;
  }

  protected static long getCPtr(SignatureEngine obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Synchronized so user code and the finalizer cannot both delete the native object.
   */
  public synchronized void release() {
    if(cPtr != 0) {
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_SignatureEngine(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  public SignatureEngine() {
    this(RecognitionEngineJNI.new_SignatureEngine(), true);
  }

  public boolean addSignature(Signature signature) {
    return RecognitionEngineJNI.SignatureEngine_signatureRegister(cPtr, this, Signature.getCPtr(signature), signature);
  }

  public boolean verify(String model, Signature signature) {
    return RecognitionEngineJNI.SignatureEngine_verify(cPtr, this, model, Signature.getCPtr(signature), signature);
  }

  public void clearSignatures() {
    RecognitionEngineJNI.SignatureEngine_initRegister(cPtr, this);
  }

  public int getSignatureCount() {
    return RecognitionEngineJNI.SignatureEngine_getRegisteredCount(cPtr, this);
  }

  /**
   * The registered signatures as the model string that verify takes.
   */
  public String serialize() {
    return RecognitionEngineJNI.SignatureEngine_getModel(cPtr, this);
  }
}
