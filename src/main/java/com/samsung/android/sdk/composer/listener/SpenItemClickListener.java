package com.samsung.android.sdk.composer.listener;

import com.samsung.android.sdk.composer.document.SpenContentBase;
import com.samsung.android.sdk.composer.document.SpenContentText;

/**
 * Listener that handles click event on {@link ComposerView}.
 */
public class SpenItemClickListener {

    /**
     * Used for specifying the Hyper text type.
     */
    public static final int HYPERTEXT_TYPE_NONE                 = 0;

    /**
     * Used for specifying the Hyper text type.
     */
    public static final int HYPERTEXT_TYPE_URL                  = 1;

    /**
     * Used for specifying the Hyper text type.
     */
    public static final int HYPERTEXT_TYPE_EMAIL                = 2;

    /**
     * Used for specifying the Hyper text type.
     */
    public static final int HYPERTEXT_TYPE_PHONE                = 3;

    /**
     * Used for specifying the Hyper text type.
     */
    public static final int HYPERTEXT_TYPE_ADDRESS              = 4;

    /**
     * Used for specifying the Hyper text type.
     */
    public static final int HYPERTEXT_TYPE_DATETIME             = 5;

    /**
     * Used for specifying the Hyper text type.
     */
    public static final int HYPERTEXT_TYPE_FORMULA              = 6;

    /**
     * Called when clicking object callback is invoked on {@link ComposerView}.
     * @param spenContent SPen content data.
     */
    public void onClicked(SpenContentBase spenContent) {
    }

    /**
     * Called when bullet is clicked callback is invoked on {@link ComposerView}.
     * @param spenContent SPen content data.
     */
    public void onBulletClicked(SpenContentBase spenContent) {
    }

    /**
     * Called when a hyperlink is clicked callback is invoked on {@link ComposerView}.
     * @param hyperText hyper text.
     * @param hyperTextType hyper text type.
     * @param restart internal represent finish and restart.
     */
    public void onHyperTextClicked(String hyperText, int hyperTextType, int restart) {
    }

    /**
     * Called when a hyper action clicked callback is invoked on {@link ComposerView}.
     * @param linkText hyper action link text.
     * @param event event type.
     */
    public void onHyperActionLinkClicked(String linkText, int event) {
    }

    /**
     * Called when a category is clicked callback is invoked on {@link ComposerView}.
     */
    public void onCategoryClicked() {
    }

    /**
     * Called when a empty area is clicked callback is invoked on {@link ComposerView}.
     */
    public void onEmptyAreaClicked() {
    }

    /**
     * Called when a title is clicked callback is invoked on {@link ComposerView}.
     * @param contentText text object.
     */
    public void onTitleClicked(SpenContentText contentText) {
    }
}
