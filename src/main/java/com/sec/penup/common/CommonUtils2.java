/*
 * Final class that declares no members.
 */
package com.sec.penup.common;

public final class CommonUtils2 {
}
