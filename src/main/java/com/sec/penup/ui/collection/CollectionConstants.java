package com.sec.penup.ui.collection;

/**
 * This class declares no fields or methods.
 */
public final class CollectionConstants {

}
