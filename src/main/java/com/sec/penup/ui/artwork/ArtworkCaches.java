/*
 * Holds two static, untyped maps created once when the class loads and shared process-wide by any
 * code that reads them.
 */
package com.sec.penup.ui.artwork;

import java.util.HashMap;

public abstract class ArtworkCaches {
    public static final HashMap cacheMap = new HashMap();
    public static final HashMap tagMap = new HashMap();
}
