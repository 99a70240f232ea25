/*
 * Java handle for a native result that pairs one ConnectorInfo with a SizeTVector of gesture
 * indexes. It is created or copied with ownership, and released through delete() or finalize() as
 * in ConnectorInfo.
 */
package com.samsung.android.sdk.handwriting.shape.impl.tools;

public class ConnectorRecognitionResult {
 protected transient boolean swigCMemOwn;
 private transient long swigCPtr;

 protected ConnectorRecognitionResult(long cPtr, boolean cMemoryOwn) {
  this.swigCMemOwn = cMemoryOwn;
  this.swigCPtr = cPtr;
 }

 protected static long getCPtr(ConnectorRecognitionResult obj) {
  return obj == null ? 0 : obj.swigCPtr;
 }

 public synchronized void delete() {
  if (this.swigCPtr != 0) {
   if (this.swigCMemOwn) {
    this.swigCMemOwn = false;
    RecognitionEngineJNI.delete_ConnectorRecognitionResult(this.swigCPtr);
   }

   this.swigCPtr = 0;
  }

 }

 protected void finalize() {
  this.delete();
 }

 public ConnectorRecognitionResult() {
  this(RecognitionEngineJNI.new_ConnectorRecognitionResult__SWIG_0(), true);
 }

 public ConnectorRecognitionResult(ConnectorRecognitionResult other) {
  this(RecognitionEngineJNI.new_ConnectorRecognitionResult__SWIG_2(getCPtr(other), other), true);
 }

 public ConnectorRecognitionResult(ConnectorInfo connectorInfo, SizeTVector idxOfGest) {
  // Both arguments are passed by native address, and a null argument is sent as zero.
  this(RecognitionEngineJNI.new_ConnectorRecognitionResult__SWIG_1(ConnectorInfo.getCPtr(connectorInfo), connectorInfo, SizeTVector.getCPtr(idxOfGest), idxOfGest), true);
 }

 public ConnectorInfo getConnectorInfo() {
  // Both getters return wrappers built with ownership false, so their delete() only zeroes their
  // address and frees nothing native.
  return new ConnectorInfo(RecognitionEngineJNI.ConnectorRecognitionResult_getConnectorInfo__SWIG_0(this.swigCPtr, this), false);
 }

 public SizeTVector getIndexesOfGestures() {
  return new SizeTVector(RecognitionEngineJNI.ConnectorRecognitionResult_getIndexesOfGestures__SWIG_0(this.swigCPtr, this), false);
 }
}
