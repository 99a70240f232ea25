/*
 * Keeps a native connector handle in cPtr and frees it through
 * RecognitionEngineJNI.delete_ConnectorInfo, either on an explicit release call or when the
 * garbage collector finalizes the object. The nested ConnectorType enum numbers its constants 0 to
 * 3 in declaration order.
 */
package com.samsung.recognitionengine;

public class ConnectorInfo {
  protected boolean owned;
  private long cPtr;
  public static enum ConnectorType {
    ConnectorType_None,
    ConnectorType_Straight,
    ConnectorType_RightAngled,
    ConnectorType_TypesCount;

    public final int swigValue() {
      return swigValue;
    }

    public static ConnectorType swigToEnum(int swigValue) {
      ConnectorType[] swigValues = ConnectorType.class.getEnumConstants();
      // Values equal positions here, so the array index hits directly; the scan below is reached
      // only when the indexed constant holds a different value.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ConnectorType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ConnectorType.class + " with value " + swigValue);
    }

    private ConnectorType() {
      this.swigValue = SwigNext.next++;
    }

    private ConnectorType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private ConnectorType(ConnectorType swigEnum) {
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
        RecognitionEngineJNI.delete_ConnectorInfo(cPtr);
      }

      // Zeroed even when not owned, so later release or finalize calls do nothing and the native
      // object is never deleted twice.
      cPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    release();
  }

}
