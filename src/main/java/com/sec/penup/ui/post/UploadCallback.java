/*
 * Declares no methods; implementing it adds no behavior.
 */
package com.sec.penup.ui.post;

public interface UploadCallback {
}
