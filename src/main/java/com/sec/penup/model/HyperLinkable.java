/*
 * Declares one method through which an implementer supplies its hyperlink text.
 */
package com.sec.penup.model;

public interface HyperLinkable {
    String getHyperLinkText();
}
