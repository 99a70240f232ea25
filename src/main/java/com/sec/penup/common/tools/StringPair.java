/*
 * A mutable pair of two strings with public fields. It has no equals or hashCode of its own, so
 * equality is object identity.
 */
package com.sec.penup.common.tools;

public final class StringPair {

    public String first;
    public String second;

}
