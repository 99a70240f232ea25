/*
 * A final class with no members of its own.
 */
package com.sec.penup.ui.post;

public final class PostHelper {
}
