/*
 * Empty abstract class with no members.
 */
package com.samsung.sesl.compose.component;

public abstract class SwitchListItemLayoutSpec {
}
