/*
 * Kinds of entry context, from normal use through challenge, offline and profile.
 */
package com.sec.penup.common;

public enum Enums$EntryType {
    NORMAL,
    CHALLENGE,
    SPEN_ACTIVITY,
    OFFLINE,
    PROFILE
}
