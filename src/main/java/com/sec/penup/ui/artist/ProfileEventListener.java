/*
 * Declares an interface with no methods, so implementing it adds a type but no behaviour.
 */
package com.sec.penup.ui.artist;

public interface ProfileEventListener {
}
