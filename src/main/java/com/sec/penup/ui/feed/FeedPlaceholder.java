/*
 * Empty final class that declares no fields or methods.
 */
package com.sec.penup.ui.feed;

public final class FeedPlaceholder {
}
