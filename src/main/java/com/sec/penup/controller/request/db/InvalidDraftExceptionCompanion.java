/*
 * Empty class with no members; InvalidDraftException keeps one instance in its Companion field.
 */
package com.sec.penup.controller.request.db;

public final class InvalidDraftExceptionCompanion {
}
