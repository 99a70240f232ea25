/*
 * Declares the native entry points behind the engine's Java wrappers: each new_ function returns
 * the address of a fresh native object as a long, each delete_ function frees one, and the rest
 * act on the object at the address in jarg1. Wrappers such as Trainer and Verifier pass their own
 * cPtr together with themselves, which keeps the Java object reachable, and so not finalized and
 * freed, while the native call runs.
 */
package com.samsung.recognitionengine;

public class RecognitionEngineJNI {
    /**
     * Called from ConnectorInfo.release only while that wrapper still owns the pointer.
     */
    public final static native void delete_ConnectorInfo(long jarg1);
  public final static native void delete_PointF(long jarg1);
  public final static native long new_PointF__SWIG_0();
  /**
   * Builds a point from x and y, where new_PointF__SWIG_0 above takes no coordinates.
   */
  public final static native long new_PointF__SWIG_1(float jarg1, float jarg2);
  public final static native float PointF_getX(long jarg1, PointF2 jarg1_);
  public final static native float PointF_getY(long jarg1, PointF2 jarg1_);
  public final static native void delete_SignatureEngine(long jarg1);
  public final static native long new_SignatureEngine();
  public final static native boolean SignatureEngine_signatureRegister(long jarg1, SignatureEngine jarg1_, long jarg2, Signature jarg2_);
  /**
   * Unlike signatureRegister, verify also takes a String that goes to the native side together
   * with the signature.
   */
  public final static native boolean SignatureEngine_verify(long jarg1, SignatureEngine jarg1_, String jarg2, long jarg3, Signature jarg3_);
  public final static native void SignatureEngine_initRegister(long jarg1, SignatureEngine jarg1_);
  public final static native int SignatureEngine_getRegisteredCount(long jarg1, SignatureEngine jarg1_);
  public final static native String SignatureEngine_getModel(long jarg1, SignatureEngine jarg1_);
  public final static native void delete_Signature(long jarg1);
  public final static native long new_Signature__SWIG_0();
  public final static native void Signature_add(long jarg1, Signature jarg1_, long jarg2, Stroke jarg2_);
  public final static native void delete_Stroke(long jarg1);
  public final static native long new_Stroke__SWIG_0();
  public final static native void Stroke_add(long jarg1, Stroke jarg1_, long jarg2, TouchPoint jarg2_);
  public final static native void delete_TouchPoint(long jarg1);
  public final static native long new_TouchPoint__SWIG_0();
  public final static native void TouchPoint_setTilt(long jarg1, TouchPoint jarg1_, float jarg2);
  public final static native void TouchPoint_setPressure(long jarg1, TouchPoint jarg1_, float jarg2);
  public final static native void TouchPoint_setOrientation(long jarg1, TouchPoint jarg1_, float jarg2);
  public final static native void TouchPoint_setTimestamp(long jarg1, TouchPoint jarg1_, double jarg2);
  public final static native void TouchPoint_setPoint(long jarg1, TouchPoint jarg1_, long jarg2, PointF2 jarg2_);
  public final static native void delete_Trainer(long jarg1);
  public final static native long new_Trainer__SWIG_0();
  /**
   * Returns the raw result code; Trainer.addSignature maps it through EResult.swigToEnum, which
   * throws on any code outside 0 to 6.
   */
  public final static native int Trainer_addSignature(long jarg1, Trainer jarg1_, long jarg2, Signature jarg2_);
  /**
   * Receives SimplicityLevel.swigValue(), an integer from 0 to 2, not the Java enum itself.
   */
  public final static native void Trainer_setSimplicityLevel(long jarg1, Trainer jarg1_, int jarg2);
  public final static native void Trainer_setSimplicityChecking(long jarg1, Trainer jarg1_, boolean jarg2);
  public final static native long Trainer_getSignaturesNumber(long jarg1, Trainer jarg1_);
  public final static native void Trainer_setValidateNextSignature(long jarg1, Trainer jarg1_, boolean jarg2);
  /**
   * Returns the address of a new native model, which Trainer wraps as an owned UserModel.
   */
  public final static native long Trainer_trainModel(long jarg1, Trainer jarg1_);
  public final static native void delete_UserModel(long jarg1);
  public final static native long new_UserModel__SWIG_0();
  public final static native boolean UserModel_isValid(long jarg1, UserModel jarg1_);
  public final static native long UserModel_getSignaturesNumber(long jarg1, UserModel jarg1_);
  /**
   * Takes only a reader handle, with no UserModel, and returns the address of a native model.
   */
  public final static native long UserModel_readModel(long jarg1, UserModelReader jarg1_);
  public final static native boolean UserModel_writeModel(long jarg1, UserModel jarg1_, long jarg2, UserModelWriter jarg2_);
  public final static native void delete_UserModelReader(long jarg1);
  public final static native void delete_UserModelStringReader(long jarg1);
  public final static native long new_UserModelStringReader(String jarg1);
  public final static native long UserModelStringReader_SWIGUpcast(long jarg1);
  public final static native void delete_UserModelWriter(long jarg1);
  public final static native void delete_UserModelStringWriter(long jarg1);
  public final static native long new_UserModelStringWriter();
  public final static native String UserModelStringWriter_getString(long jarg1, UserModelStringWriter jarg1_);
  public final static native long UserModelStringWriter_SWIGUpcast(long jarg1);
  public final static native void delete_Verifier(long jarg1);
  /**
   * Needs a UserModel's address; Verifier's public constructor supplies it through
   * UserModel.getCPtr.
   */
  public final static native long new_Verifier(long jarg1, UserModel jarg1_);
  /**
   * Receives StrictnessLevel.swigValue(), where High is 0 and Low is 2.
   */
  public final static native void Verifier_setStrictnessLevel(long jarg1, Verifier jarg1_, int jarg2);
  public final static native void Verifier_setAddExtraSignatures(long jarg1, Verifier jarg1_, boolean jarg2);
  /**
   * Returns a plain boolean, so no result code is mapped here, unlike Trainer_addSignature.
   */
  public final static native boolean Verifier_isAuthentic(long jarg1, Verifier jarg1_, long jarg2, Signature jarg2_);
  /**
   * Verifier.getModel wraps each returned address in a new UserModel marked as owner.
   */
  public final static native long Verifier_getModel(long jarg1, Verifier jarg1_);
}
