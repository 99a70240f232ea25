/*
 * Java handle for a native connector description reached through RecognitionEngineJNI: a connector
 * type, begin and end points with arrow types, and bend points. Each instance holds a native
 * address and a flag that says whether it owns that object. Constructors create a native object
 * and take ownership, while wrappers built with the flag false only borrow one. Enum values cross
 * the boundary as ordinals, so reordering ArrowType or ConnectorType changes the numbers exchanged
 * with native code.
 */
package com.samsung.android.sdk.handwriting.shape.impl.tools;

public class ConnectorInfo {
 protected transient boolean swigCMemOwn;
 private transient long swigCPtr;

 protected ConnectorInfo(long cPtr, boolean cMemoryOwn) {
  this.swigCMemOwn = cMemoryOwn;
  this.swigCPtr = cPtr;
 }

 protected static long getCPtr(ConnectorInfo obj) {
  // A null wrapper is passed to JNI as address zero.
  return obj == null ? 0 : obj.swigCPtr;
 }

 public synchronized void delete() {
  if (this.swigCPtr != 0) {
   if (this.swigCMemOwn) {
    // The flag is cleared before the native delete, so a later call such as the one from
    // finalize() frees nothing twice. The address is zeroed even for a borrowed object.
    this.swigCMemOwn = false;
    RecognitionEngineJNI.delete_ConnectorInfo(this.swigCPtr);
   }

   this.swigCPtr = 0;
  }

 }

 protected void finalize() {
  this.delete();
 }

 public ConnectorInfo() {
  this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_0(), true);
 }

 public ConnectorInfo(ConnectorInfo other) {
  // Makes a new native copy of other that this wrapper owns.
  this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_4(getCPtr(other), other), true);
 }

 public ConnectorInfo(PointF beginPoint, PointF endPoint) {
  this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_1(PointF.getCPtr(beginPoint), beginPoint, PointF.getCPtr(endPoint), endPoint), true);
 }

 public ConnectorInfo(PointF beginPoint, PointF endPoint, ConnectorInfo.ArrowType beginPointType, ConnectorInfo.ArrowType endPointType) {
  // Each ArrowType is sent as its ordinal, so a null type throws NullPointerException before any
  // native call.
  this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_2(PointF.getCPtr(beginPoint), beginPoint, PointF.getCPtr(endPoint), endPoint, beginPointType.ordinal(), endPointType.ordinal()), true);
 }

 public ConnectorInfo(ConnectorInfo.ConnectorType type, PointF beginPoint, PointF endPoint, ConnectorInfo.ArrowType beginPointType, ConnectorInfo.ArrowType endPointType, PointFVector bendPoints) {
  this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_3(type.ordinal(), PointF.getCPtr(beginPoint), beginPoint, PointF.getCPtr(endPoint), endPoint, beginPointType.ordinal(), endPointType.ordinal(), PointFVector.getCPtr(bendPoints), bendPoints), true);
 }

 public void setBeginPoint(PointF point) {
  RecognitionEngineJNI.ConnectorInfo_setBeginPoint(this.swigCPtr, this, PointF.getCPtr(point), point);
 }

 public void setEndPoint(PointF point) {
  RecognitionEngineJNI.ConnectorInfo_setEndPoint(this.swigCPtr, this, PointF.getCPtr(point), point);
 }

 public void setBendPoints(PointFVector points) {
  RecognitionEngineJNI.ConnectorInfo_setBendPoints(this.swigCPtr, this, PointFVector.getCPtr(points), points);
 }

 public void removeBendPoint(long index) {
  RecognitionEngineJNI.ConnectorInfo_removeBendPoint(this.swigCPtr, this, index);
 }

 public void setBeginPointType(ConnectorInfo.ArrowType type) {
  RecognitionEngineJNI.ConnectorInfo_setBeginPointType(this.swigCPtr, this, type.ordinal());
 }

 public void setEndPointType(ConnectorInfo.ArrowType type) {
  RecognitionEngineJNI.ConnectorInfo_setEndPointType(this.swigCPtr, this, type.ordinal());
 }

 public PointF getBeginPoint() {
  // The returned PointF owns its native object, which is freed by its delete() or finalizer.
  return new PointF(RecognitionEngineJNI.ConnectorInfo_getBeginPoint(this.swigCPtr, this), true);
 }

 public PointF getEndPoint() {
  return new PointF(RecognitionEngineJNI.ConnectorInfo_getEndPoint(this.swigCPtr, this), true);
 }

 public PointFVector getBendPoints() {
  return new PointFVector(RecognitionEngineJNI.ConnectorInfo_getBendPoints(this.swigCPtr, this), true);
 }

 public ConnectorInfo.ArrowType getBeginPointType() {
  // The native int is used as an array index: 2 gives ArrowType_Triangle, and a value outside 0..3
  // throws ArrayIndexOutOfBoundsException.
  return ConnectorInfo.ArrowType.class.getEnumConstants()[RecognitionEngineJNI.ConnectorInfo_getBeginPointType(this.swigCPtr, this)];
 }

 public ConnectorInfo.ArrowType getEndPointType() {
  return ConnectorInfo.ArrowType.class.getEnumConstants()[RecognitionEngineJNI.ConnectorInfo_getEndPointType(this.swigCPtr, this)];
 }

 public ConnectorInfo.ConnectorType getConnectorType() {
  return ConnectorInfo.ConnectorType.class.getEnumConstants()[RecognitionEngineJNI.ConnectorInfo_getConnectorType(this.swigCPtr, this)];
 }

 public static enum ArrowType {
  ArrowType_None,
  ArrowType_Angle,
  ArrowType_Triangle,
  /**
   * As the last constant, its ordinal 3 equals the number of arrow types before it.
   */
  ArrowType_TypesCount;

  private ArrowType() {
  }
 }

 public static enum ConnectorType {
  ConnectorType_None,
  ConnectorType_Straight,
  ConnectorType_RightAngled,
  ConnectorType_Curved,
  /**
   * As the last constant, its ordinal 4 equals the number of connector types before it.
   */
  ConnectorType_TypesCount;

  private ConnectorType() {
  }
 }
}
