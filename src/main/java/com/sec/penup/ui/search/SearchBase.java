/*
 * Empty abstract base class with no members or behaviour.
 */
package com.sec.penup.ui.search;

public abstract class SearchBase {

}
