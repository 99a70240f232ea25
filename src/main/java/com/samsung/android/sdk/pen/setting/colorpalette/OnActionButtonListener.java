package com.samsung.android.sdk.pen.setting.colorpalette;

public interface OnActionButtonListener {
    // Qualified so that the nested class's singleton is read despite the field sharing its name.
    public static final Companion Companion = OnActionButtonListener.Companion.$$INSTANCE;
    /**
     * These are duplicated in Companion below, and both copies must hold the same numbers. No
     * constant here takes the value 0.
     */
    public static final int BUTTON_TYPE_EYEDROPPER = 2;
    public static final int BUTTON_TYPE_PICKER = 1;
    public static final int BUTTON_TYPE_SETTING = 3;

    void onButtonClick(int buttonType);

    public static final class Companion {
        public static final int BUTTON_TYPE_EYEDROPPER = 2;
        public static final int BUTTON_TYPE_PICKER = 1;
        public static final int BUTTON_TYPE_SETTING = 3;

        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
