/*
 * Non-owning Java view of a native group in the layout result tree: getChild walks down to child
 * groups, getStroke and getStrokeCount read the group's stroke indices, and getLabel turns the
 * native label code into a GroupType.
 */
package com.samsung.android.sdk.handwriting.document.impl.tools;

public class Group {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Group(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Group obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public enum GroupType {
    GT_TEXT (DLAJNI.Group_GT_TEXT_get()),
    /**
     * GT_OTHER and GT_SHAPE take no native value; their constructors number them in order after
     * GT_TEXT, so if GT_TEXT is 3 they become 4 and 5.
     */
    GT_OTHER,
    GT_SHAPE;
    public final int swigValue() {
      return swigValue;
    }
    GroupType() {
      swigValue = SwigNext.next++;
    }
    GroupType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    GroupType(GroupType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    public static GroupType swigToEnum(int swigValue) {
      GroupType[] swigValues = GroupType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (GroupType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + GroupType.class + " with value " + swigValue);
    }
    private final int swigValue;
    private static class SwigNext {
      private static int next = 0;
    }
  }

  public int getStroke(int idx) {
    return DLAJNI.Group_getStroke(swigCPtr, this, idx);
  }

  public int getStrokeCount() {
    return DLAJNI.Group_getStrokeCount(swigCPtr, this);
  }

  /**
   * Children come back as non-owning instances, or null for a native address of 0.
   */
  public Group getChild(int idx) {
    long cPtr = DLAJNI.Group_getChild(swigCPtr, this, idx);
    return (cPtr == 0) ? null : new Group(cPtr, false);
  }

  public int getChildCount() {
    return DLAJNI.Group_getChildCount(swigCPtr, this);
  }

  public GroupType getLabel() {
    return Group.GroupType.swigToEnum(DLAJNI.Group_getLabel(swigCPtr, this));
  }

  /**
   * An owning instance clears its flag and then throws UnsupportedOperationException; instances
   * made by getChild or DLAClassifier.getResult do not own, so delete just zeroes the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

}
