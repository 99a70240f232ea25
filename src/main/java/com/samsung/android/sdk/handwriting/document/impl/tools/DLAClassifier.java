/*
 * Java handle for a native layout classifier reached over JNI: each instance holds the native
 * address in swigCPtr and passes it to DLAJNI on every call. The static init overloads build an
 * owning instance from a model given as a string, a byte array or a native stream handle, and
 * return null when the native side yields no object. dispose frees the native classifier once and
 * also runs from finalize.
 */
package com.samsung.android.sdk.handwriting.document.impl.tools;

public class DLAClassifier {
  /**
   * Native object address; 0 means none, either never set or already released by dispose.
   */
  private transient long swigCPtr;
  /**
   * True when this instance must delete the native object; cleared before deletion so the delete
   * happens only once.
   */
  protected transient boolean swigCMemOwn;

  protected DLAClassifier(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DLAClassifier obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static DLAClassifier init(String modelBuffer) {
    long cPtr = DLAJNI.DLAClassifier_init__SWIG_0(modelBuffer);
    return (cPtr == 0) ? null : new DLAClassifier(cPtr, true);
  }

  public static DLAClassifier init(byte [] modelBuffer) {
    long cPtr = DLAJNI.DLAClassifier_init__SWIG_1(modelBuffer);
    return (cPtr == 0) ? null : new DLAClassifier(cPtr, true);
  }

  public static DLAClassifier init(SWIGTYPE_p_std__istream filestream) {
    long cPtr = DLAJNI.DLAClassifier_init__SWIG_2(SWIGTYPE_p_std__istream.getCPtr(filestream));
    return (cPtr == 0) ? null : new DLAClassifier(cPtr, true);
  }

  public enum ErrorCode {
    /**
     * Each constant takes its value from the native library when the enum initializes; the
     * value-taking constructor also sets SwigNext.next to value plus 1 for any later constant
     * without one.
     */
    EC_SUCCESS (DLAJNI.DLAClassifier_EC_SUCCESS_get()),
    EC_FAIL (DLAJNI.DLAClassifier_EC_FAIL_get());
    public final int swigValue() {
      return swigValue;
    }
    ErrorCode() {
      swigValue = SwigNext.next++;
    }
    ErrorCode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    ErrorCode(ErrorCode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    /**
     * First checks the array slot equal to the value, which matches when values run 0, 1 and so on
     * in declaration order, then scans all constants, and throws IllegalArgumentException if none
     * has the value.
     */
    public static ErrorCode swigToEnum(int swigValue) {
      ErrorCode[] swigValues = ErrorCode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ErrorCode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ErrorCode.class + " with value " + swigValue);
    }
    private final int swigValue;
    private static class SwigNext {
      private static int next = 0;
    }
  }

  public int addStroke(Stroke stroke) {
    return DLAJNI.DLAClassifier_addStroke(swigCPtr, this, stroke);
  }

  public int classify(boolean doReset, Workflow workflow) {
    return DLAJNI.DLAClassifier_classify(swigCPtr, this, doReset, Workflow.getCPtr(workflow), workflow);
  }

  public int analyze(boolean doReset, Workflow workflow) {
    return DLAJNI.DLAClassifier_analyze(swigCPtr, this, doReset, Workflow.getCPtr(workflow), workflow);
  }

  public void reset(boolean isAll) {
    DLAJNI.DLAClassifier_reset(swigCPtr, this, isAll);
  }

  public int removeStroke(int idx) {
    return DLAJNI.DLAClassifier_removeStroke(swigCPtr, this, idx);
  }

  public int splitAllToTextLines(Workflow workflow) {
    return DLAJNI.DLAClassifier_splitAllToTextLines(swigCPtr, this, Workflow.getCPtr(workflow), workflow);
  }

  public int splitToTextLines(vectori groupIDStack, Workflow workflow) {
    return DLAJNI.DLAClassifier_splitToTextLines(swigCPtr, this, vectori.getCPtr(groupIDStack), groupIDStack, Workflow.getCPtr(workflow), workflow);
  }

  public String getModelsDescription() {
    return DLAJNI.DLAClassifier_getModelsDescription(swigCPtr, this);
  }

  /**
   * The returned Group does not own its native object, so it never frees it; a native address of 0
   * gives null.
   */
  public Group getResult() {
    long cPtr = DLAJNI.DLAClassifier_getResult(swigCPtr, this);
    return (cPtr == 0) ? null : new Group(cPtr, false);
  }

  /**
   * Synchronized so concurrent dispose or finalize calls cannot both free the object; afterwards
   * the pointer is 0 and further calls do nothing.
   */
  public synchronized void dispose() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        DLAJNI.delete_DLAClassifier(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    dispose();
  }

}
