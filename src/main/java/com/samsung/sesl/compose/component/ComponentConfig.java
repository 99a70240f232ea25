/*
 * Declares an abstract class with no fields or methods to inherit.
 */
package com.samsung.sesl.compose.component;

abstract public class ComponentConfig {
}
