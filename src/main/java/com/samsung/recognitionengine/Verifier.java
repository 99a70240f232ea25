/*
 * Wraps a native verifier built from a trained UserModel and checks whether a Signature is
 * authentic against it. The strictness level and the extra-signatures flag are passed to the
 * native verifier through setters, and getModel hands its model back as a new owned UserModel.
 */
package com.samsung.recognitionengine;

public class Verifier {
  protected boolean owned;
  private long cPtr;
  public static enum StrictnessLevel {
    /**
     * No explicit values, so High is 0, Medium 1 and Low 2: the integer rises as the level goes
     * down.
     */
    StrictnessLevel_High,
    StrictnessLevel_Medium,
    StrictnessLevel_Low;

    public final int swigValue() {
      return swigValue;
    }

    public static StrictnessLevel swigToEnum(int swigValue) {
      StrictnessLevel[] swigValues = StrictnessLevel.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (StrictnessLevel swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + StrictnessLevel.class + " with value " + swigValue);
    }

    private StrictnessLevel() {
      this.swigValue = SwigNext.next++;
    }

    private StrictnessLevel(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private StrictnessLevel(StrictnessLevel swigEnum) {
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
      if(owned) {
        owned = false;
        RecognitionEngineJNI.delete_Verifier(cPtr);
      }

      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

  protected Verifier(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public Verifier(UserModel userModel) {
    // The userModel object is passed with its address so it stays reachable while the native
    // verifier is built.
    this(RecognitionEngineJNI.new_Verifier(UserModel.getCPtr(userModel), userModel), true);
  }

  public void setStrictnessLevel(StrictnessLevel level) {
    RecognitionEngineJNI.Verifier_setStrictnessLevel(cPtr, this, level.swigValue());
  }

  public void setAddExtraSignatures(boolean value) {
    RecognitionEngineJNI.Verifier_setAddExtraSignatures(cPtr, this, value);
  }

  public boolean isAuthentic(Signature signature) {
    // Signature.getCPtr supplies the address, and the boolean comes straight from the native
    // check.
    return RecognitionEngineJNI.Verifier_isAuthentic(cPtr, this, Signature.getCPtr(signature), signature);
  }

  public UserModel getModel() {
    // Each call creates a separate owning UserModel for the returned address.
    return new UserModel(RecognitionEngineJNI.Verifier_getModel(cPtr, this), true);
  }

}
