/*
 * An empty class whose instance PostStatus exposes as Companion.
 */
package com.sec.penup.ui.post;

public final class PostStatusCompanion {
}
