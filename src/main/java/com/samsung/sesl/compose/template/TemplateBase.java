/*
 * Empty abstract class with no members, fields or behavior of its own.
 */
package com.samsung.sesl.compose.template;

public abstract class TemplateBase {
}
