/*
 * Holds one plugin's details in public mutable fields with no behaviour, each starting as null or
 * zero.
 */
package com.samsung.android.sdk.pen.plugin.framework;

class SpenPluginObject {
    public String className;
    public int binaryType;
    public long nativeHandle;
    public String type;
    public String packageName;
    public ClassLoader classLoader;

    public Object dummyObject;
    public Object object;

    public SpenPluginObject() {}
}
