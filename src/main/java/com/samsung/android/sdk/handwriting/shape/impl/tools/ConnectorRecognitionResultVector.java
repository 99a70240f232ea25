/*
 * Java handle for a native list of ConnectorRecognitionResult, the type returned by
 * ConnectorRecognizer.recognize. Size, capacity, reserve, clear, indexed access and append go
 * through RecognitionEngineJNI. Release uses the same address-and-flag scheme as ConnectorInfo.
 */
package com.samsung.android.sdk.handwriting.shape.impl.tools;

public class ConnectorRecognitionResultVector {
 protected transient boolean swigCMemOwn;
 private transient long swigCPtr;

 protected ConnectorRecognitionResultVector(long cPtr, boolean cMemoryOwn) {
  this.swigCMemOwn = cMemoryOwn;
  this.swigCPtr = cPtr;
 }

 protected static long getCPtr(ConnectorRecognitionResultVector obj) {
  return obj == null ? 0 : obj.swigCPtr;
 }

 public synchronized void delete() {
  if (this.swigCPtr != 0) {
   // A vector received from recognize() owns its memory, so this branch frees it the first time
   // only.
   if (this.swigCMemOwn) {
    this.swigCMemOwn = false;
    RecognitionEngineJNI.delete_ConnectorRecognitionResultVector(this.swigCPtr);
   }

   this.swigCPtr = 0;
  }

 }

 protected void finalize() {
  this.delete();
 }

 public ConnectorRecognitionResultVector() {
  this(RecognitionEngineJNI.new_ConnectorRecognitionResultVector__SWIG_0(), true);
 }

 public long size() {
  return RecognitionEngineJNI.ConnectorRecognitionResultVector_size(this.swigCPtr, this);
 }

 public long capacity() {
  return RecognitionEngineJNI.ConnectorRecognitionResultVector_capacity(this.swigCPtr, this);
 }

 public void reserve(long n) {
  RecognitionEngineJNI.ConnectorRecognitionResultVector_reserve(this.swigCPtr, this, n);
 }

 public boolean isEmpty() {
  return RecognitionEngineJNI.ConnectorRecognitionResultVector_isEmpty(this.swigCPtr, this);
 }

 public void clear() {
  RecognitionEngineJNI.ConnectorRecognitionResultVector_clear(this.swigCPtr, this);
 }

 public ConnectorRecognitionResultVector(long n) {
  this(RecognitionEngineJNI.new_ConnectorRecognitionResultVector__SWIG_1(n), true);
 }

 public ConnectorRecognitionResult get(int i) {
  // Each call builds a new wrapper that does not own its object, so deleting it leaves the element
  // to this vector; getters called on it also return borrowed wrappers.
  return new ConnectorRecognitionResult(RecognitionEngineJNI.ConnectorRecognitionResultVector_get(this.swigCPtr, this, i), false);
 }

 public void set(int i, ConnectorRecognitionResult val) {
  // The native address of val is passed, and the index is an int although size() returns a long.
  RecognitionEngineJNI.ConnectorRecognitionResultVector_set(this.swigCPtr, this, i, ConnectorRecognitionResult.getCPtr(val), val);
 }

 public void add(ConnectorRecognitionResult x) {
  RecognitionEngineJNI.ConnectorRecognitionResultVector_add(this.swigCPtr, this, ConnectorRecognitionResult.getCPtr(x), x);
 }
}
