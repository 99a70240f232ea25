/*
 * Java handle for a native list of ConnectorInfo. Size, capacity, reserve, clear, indexed get and
 * set, and append are all forwarded through RecognitionEngineJNI. Ownership and release use the
 * same address-and-flag scheme as ConnectorInfo.
 */
package com.samsung.android.sdk.handwriting.shape.impl.tools;

public class ConnectorInfoVector {
 protected transient boolean swigCMemOwn;
 private transient long swigCPtr;

 protected ConnectorInfoVector(long cPtr, boolean cMemoryOwn) {
  this.swigCMemOwn = cMemoryOwn;
  this.swigCPtr = cPtr;
 }

 protected static long getCPtr(ConnectorInfoVector obj) {
  return obj == null ? 0 : obj.swigCPtr;
 }

 public synchronized void delete() {
  if (this.swigCPtr != 0) {
   if (this.swigCMemOwn) {
    this.swigCMemOwn = false;
    RecognitionEngineJNI.delete_ConnectorInfoVector(this.swigCPtr);
   }

   this.swigCPtr = 0;
  }

 }

 protected void finalize() {
  this.delete();
 }

 public ConnectorInfoVector() {
  this(RecognitionEngineJNI.new_ConnectorInfoVector__SWIG_0(), true);
 }

 public long size() {
  return RecognitionEngineJNI.ConnectorInfoVector_size(this.swigCPtr, this);
 }

 public long capacity() {
  return RecognitionEngineJNI.ConnectorInfoVector_capacity(this.swigCPtr, this);
 }

 public void reserve(long n) {
  RecognitionEngineJNI.ConnectorInfoVector_reserve(this.swigCPtr, this, n);
 }

 public boolean isEmpty() {
  return RecognitionEngineJNI.ConnectorInfoVector_isEmpty(this.swigCPtr, this);
 }

 public void clear() {
  RecognitionEngineJNI.ConnectorInfoVector_clear(this.swigCPtr, this);
 }

 public ConnectorInfoVector(long n) {
  this(RecognitionEngineJNI.new_ConnectorInfoVector__SWIG_1(n), true);
 }

 public ConnectorInfo get(int i) {
  // The element comes back with ownership false, so its delete() only zeroes its address and
  // leaves the native element to this vector.
  return new ConnectorInfo(RecognitionEngineJNI.ConnectorInfoVector_get(this.swigCPtr, this, i), false);
 }

 public void set(int i, ConnectorInfo val) {
  RecognitionEngineJNI.ConnectorInfoVector_set(this.swigCPtr, this, i, ConnectorInfo.getCPtr(val), val);
 }

 public void add(ConnectorInfo x) {
  // The address of x is passed, so a null x is sent as zero.
  RecognitionEngineJNI.ConnectorInfoVector_add(this.swigCPtr, this, ConnectorInfo.getCPtr(x), x);
 }
}
