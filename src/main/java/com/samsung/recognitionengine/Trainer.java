/*
 * Wraps a native trainer that collects signatures and builds a UserModel from them. addSignature
 * hands each Signature's native address to the engine and turns the returned code into an EResult,
 * setters adjust how signatures are checked, and trainModel returns a new owned UserModel. The
 * native object lives at cPtr until release or finalization frees it.
 */
package com.samsung.recognitionengine;

public class Trainer {
  protected boolean owned;
  private long cPtr;
  public static enum EResult {
    /**
     * RES_OK is 0 and the rest follow by position, ERR_DECREASING_TIMESTAMPS at 1 through
     * WARN_SIGNATURE_IS_SIMPLE at 6.
     */
    RES_OK(0),
    ERR_DECREASING_TIMESTAMPS,
    ERR_NOT_ENOUGH_POINTS_IN_SIGNATURE,
    ERR_EMPTY_STROKES_NOT_ALLOWED,
    ERR_MAX_SIGNATURES_AMOUNT_EXCEEDED,
    ERR_SIGNATURE_WOULD_INVALIDATE_MODEL,
    WARN_SIGNATURE_IS_SIMPLE;

    public final int swigValue() {
      return swigValue;
    }

    public static EResult swigToEnum(int swigValue) {
      EResult[] swigValues = EResult.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EResult swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EResult.class + " with value " + swigValue);
    }

    private EResult() {
      this.swigValue = SwigNext.next++;
    }

    private EResult(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private EResult(EResult swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Value given to the next constant declared without an explicit one.
    private static class SwigNext {
      private static int next = 0;
    }
  }

  public static enum SimplicityLevel {
    /**
     * Low 0, Medium 1, High 2; setSimplicityLevel sends these integers to the native trainer.
     */
    SimplicityLevel_Low(0),
    SimplicityLevel_Medium,
    SimplicityLevel_High;

    public final int swigValue() {
      return swigValue;
    }

    public static SimplicityLevel swigToEnum(int swigValue) {
      SimplicityLevel[] swigValues = SimplicityLevel.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SimplicityLevel swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SimplicityLevel.class + " with value " + swigValue);
    }

    private SimplicityLevel() {
      this.swigValue = SwigNext.next++;
    }

    private SimplicityLevel(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private SimplicityLevel(SimplicityLevel swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Value given to the next constant declared without an explicit one.
    private static class SwigNext {
      private static int next = 0;
    }
  }


  public synchronized void release() {
    if(cPtr != 0) {
      // Only an owning wrapper deletes the native trainer; a non-owning one just drops its
      // pointer.
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_Trainer(cPtr);
      }

      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  /**
   * cMemoryOwn decides whether release frees the native object; the public constructor passes
   * true.
   */
  protected Trainer(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public Trainer() {
    this(RecognitionEngineJNI.new_Trainer__SWIG_0(), true);
  }

  public EResult addSignature(Signature signature) {
    // The signature object is passed along with its address so it stays reachable during the call;
    // a code with no EResult constant makes swigToEnum throw IllegalArgumentException.
    return EResult.swigToEnum(RecognitionEngineJNI.Trainer_addSignature(cPtr, this, Signature.getCPtr(signature), signature));
  }

  public void setSimplicityLevel(SimplicityLevel value) {
    // A null value throws NullPointerException here, before the native call is made.
    RecognitionEngineJNI.Trainer_setSimplicityLevel(cPtr, this, value.swigValue());
  }

  public void setSimplicityChecking(boolean value) {
    RecognitionEngineJNI.Trainer_setSimplicityChecking(cPtr, this, value);
  }

  public long getSignaturesNumber() {
    return RecognitionEngineJNI.Trainer_getSignaturesNumber(cPtr, this);
  }

  public void setValidateNextSignature(boolean value) {
    RecognitionEngineJNI.Trainer_setValidateNextSignature(cPtr, this, value);
  }

  public UserModel trainModel() {
    // Each call wraps a new native model with ownership, so that UserModel frees it on its own
    // release or finalization.
    return new UserModel(RecognitionEngineJNI.Trainer_trainModel(cPtr, this), true);
  }

}
