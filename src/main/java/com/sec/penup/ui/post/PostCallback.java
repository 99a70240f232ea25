/*
 * An empty interface declaring no methods.
 */
package com.sec.penup.ui.post;

public interface PostCallback {
}
