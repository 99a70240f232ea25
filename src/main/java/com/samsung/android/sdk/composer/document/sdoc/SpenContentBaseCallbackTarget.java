/*
 * Lists integer content-type codes, and requires implementors to report a type and an integer
 * handle.
 */
package com.samsung.android.sdk.composer.document.sdoc;

public interface SpenContentBaseCallbackTarget {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_HANDWRITING = 3;
    public static final int TYPE_DRAWING = 4;
    public static final int TYPE_WEB = 5;
    /**
     * No code here uses the value 6, so the type codes jump from 5 to 7.
     */
    public static final int TYPE_VOICE = 7;
    public static final int TYPE_PDF = 8;
    public static final int TYPE_VIDEO = 9;
    /**
     * Points to the single Companion object, whose constants repeat the interface's type codes
     * value for value.
     */
    public static final Companion COMPANION = Companion.$$INSTANCE;

    public int getHandle();

    public int getType();

    public static final class Companion {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_TEXT = 1;
        public static final int TYPE_IMAGE = 2;
        public static final int TYPE_HANDWRITING = 3;
        public static final int TYPE_DRAWING = 4;
        public static final int TYPE_WEB = 5;
        public static final int TYPE_VOICE = 7;
        public static final int TYPE_PDF = 8;
        public static final int TYPE_VIDEO = 9;
        /**
         * The private constructor below makes this the only Companion instance.
         */
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
