/*
 * Abstract class that declares nothing; any subclass inherits no behavior from it.
 */
package com.samsung.sesl.compose.template;

public abstract class TemplateMarker {
}
