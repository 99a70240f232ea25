/*
 * Java handle for a native pair of floats. Each getter and setter reads or writes the native field
 * through RecognitionEngineJNI, and no value is cached in Java.
 */
package com.samsung.android.sdk.handwriting.shape.impl.tools;

public class FloatPair {
 protected transient boolean swigCMemOwn;
 private transient long swigCPtr;

 protected FloatPair(long cPtr, boolean cMemoryOwn) {
  this.swigCMemOwn = cMemoryOwn;
  this.swigCPtr = cPtr;
 }

 protected static long getCPtr(FloatPair obj) {
  return obj == null ? 0 : obj.swigCPtr;
 }

 public synchronized void delete() {
  if (this.swigCPtr != 0) {
   // Only an owned pair is freed natively; clearing the flag first keeps the later finalize() call
   // from freeing it again.
   if (this.swigCMemOwn) {
    this.swigCMemOwn = false;
    RecognitionEngineJNI.delete_FloatPair(this.swigCPtr);
   }

   this.swigCPtr = 0;
  }

 }

 protected void finalize() {
  this.delete();
 }

 public void setFirst(float value) {
  RecognitionEngineJNI.FloatPair_first_set(this.swigCPtr, this, value);
 }

 public float getFirst() {
  return RecognitionEngineJNI.FloatPair_first_get(this.swigCPtr, this);
 }

 public void setSecond(float value) {
  RecognitionEngineJNI.FloatPair_second_set(this.swigCPtr, this, value);
 }

 public float getSecond() {
  return RecognitionEngineJNI.FloatPair_second_get(this.swigCPtr, this);
 }

 public FloatPair() {
  this(RecognitionEngineJNI.new_FloatPair__SWIG_0(), true);
 }

 public FloatPair(FloatPair other) {
  this(RecognitionEngineJNI.new_FloatPair__SWIG_2(getCPtr(other), other), true);
 }

 /**
  * Creates an owned native pair holding both values.
  */
 public FloatPair(float first, float second) {
  this(RecognitionEngineJNI.new_FloatPair__SWIG_1(first, second), true);
 }
}
