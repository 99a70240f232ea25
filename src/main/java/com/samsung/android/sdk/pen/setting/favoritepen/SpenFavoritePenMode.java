/*
 * Defines the favorite pen view mode (1) and edit mode (2), repeated on Companion, for use with
 * getMode and setMode.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

public interface SpenFavoritePenMode {
    public static final Companion COMPANION = Companion.$$INSTANCE;
    public static final int EDIT_MODE = 2;
    public static final int VIEW_MODE = 1;

    public static final class Companion {
        public static final int EDIT_MODE = 2;

        /**
         * The single shared instance, exposed through the interface as COMPANION.
         */
        static final Companion $$INSTANCE = new Companion();
        public static final int VIEW_MODE = 1;

        private Companion() {
        }
    }

    int getMode();

    void setMode(int mode);
}
