/*
 * Declares an empty interface with no methods in the post package.
 */
package com.sec.penup.ui.post;

public interface PostCallback2 {
}
