/*
 * Wraps a native connector recognizer. A caller constructs it and calls recognize() with strokes
 * as a VectorPointFVectors and a float tolerance, then reads the results from a
 * ConnectorRecognitionResultVector.
 */
package com.samsung.android.sdk.handwriting.shape.impl.tools;

public class ConnectorRecognizer {
 protected transient boolean swigCMemOwn;
 private transient long swigCPtr;

 protected ConnectorRecognizer(long cPtr, boolean cMemoryOwn) {
  this.swigCMemOwn = cMemoryOwn;
  this.swigCPtr = cPtr;
 }

 protected static long getCPtr(ConnectorRecognizer obj) {
  return obj == null ? 0 : obj.swigCPtr;
 }

 public synchronized void delete() {
  if (this.swigCPtr != 0) {
   if (this.swigCMemOwn) {
    this.swigCMemOwn = false;
    RecognitionEngineJNI.delete_ConnectorRecognizer(this.swigCPtr);
   }

   this.swigCPtr = 0;
  }

 }

 protected void finalize() {
  this.delete();
 }

 public ConnectorRecognizer() {
  this(RecognitionEngineJNI.new_ConnectorRecognizer(), true);
 }

 public ConnectorRecognitionResultVector recognize(VectorPointFVectors strokes, float tolerance) {
  // The returned vector owns its native memory, so it is freed by its delete() or, failing that,
  // only at finalization.
  return new ConnectorRecognitionResultVector(RecognitionEngineJNI.ConnectorRecognizer_recognize(this.swigCPtr, this, VectorPointFVectors.getCPtr(strokes), strokes, tolerance), true);
 }
}
