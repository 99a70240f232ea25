/*
 * Empty abstract base type that declares no members or behavior.
 */
package com.sec.penup.account.sso;

public abstract class SsoBaseHelper {
}
