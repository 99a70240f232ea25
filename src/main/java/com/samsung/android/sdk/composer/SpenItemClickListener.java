package com.samsung.android.sdk.composer;

import com.samsung.android.sdk.composer.document.SpenContentBase;
import com.samsung.android.sdk.composer.document.SpenContentText;

/**
 * Callback to listen for click event on each content item among the {@link SpenDocListView document list item} which is presented in the {@link SpenWindow document view}.
 */
public class SpenItemClickListener {

    /**
     * Type for no hypertext in the {@link SpenDocListView document list item}
     */
    public final static int HYPERTEXT_TYPE_NONE = 0;

    /**
     * Type for url hypertext in the {@link SpenDocListView document list item}
     */
    public final static int HYPERTEXT_TYPE_URL = 1;

    /**
     * Type for email hypertext in the {@link SpenDocListView document list item}
     */
    public final static int HYPERTEXT_TYPE_EMAIL = 2;

    /**
     * Type for phone hypertext in the {@link SpenDocListView document list item}
     */
    public final static int HYPERTEXT_TYPE_PHONE = 3;

    /**
     * Type for address hypertext in the {@link SpenDocListView document list item}
     */
    public final static int HYPERTEXT_TYPE_ADDRESS = 4;

    /**
     * Type for date time hypertext in the {@link SpenDocListView document list item}
     */
    public final static int HYPERTEXT_TYPE_DATETIME = 5;

    /**
     * Type for formula hypertext in the {@link SpenDocListView document list item}
     */
    public final static int HYPERTEXT_TYPE_FORMULA = 6;

    /**
     * Called when any item(category content, text content, image content) is clicked among the {@link SpenDocListView document list item}
     *
     * @param contentBase the clicked content item is created as SpenContentBase.
     */
    public void onClicked(SpenContentBase contentBase) {}

    /**
     * Called when a title of category content is clicked among the {@link SpenDocListView document list view}
     */
    public void onCategoryClicked() {}

    /**
     * Called when a title of text content is clicked among the {@link SpenDocListView document list view}
     *
     * @param contentBase the clicked content item is created as SpenContentText.
     */
    public void onTitleClicked(SpenContentText contentBase) {}

    /**
     * Called when bullet of text content is clicked among the {@link SpenDocListView document list view}.\n
     * This event works only when {@link SpenSettingTextInfo#bulletClickable bulletClickable} of {@link SpenDocListView#setTextSetting setTextSetting} of SpenDocListView is enabled.
     *
     * @param spenContentBase the clicked content item is created as SpenContentText.
     */
    public void onBulletClicked(SpenContentBase spenContentBase) {}

    /**
     * Called when a hypertext in the content is clicked among the {@link SpenDocListView document list view}.\n
     * This event works only when {@link SpenSettingTextInfo#hyperTextClickable hyperTextClickable} of {@link SpenDocListView#setTextSetting setTextSetting} of SpenDocListView is enabled.
     *
     * @param hypertext The contents of the clicked hypertext.
     * @param type The type of the clicked hypertext.\n
     *             For example, when the type is HYPERTEXT_TYPE_EMAIL, users can get the mailto information.\n
     *             It can be defined as one of the following:\n
     *             {@link #HYPERTEXT_TYPE_NONE} {@link #HYPERTEXT_TYPE_URL} {@link #HYPERTEXT_TYPE_EMAIL} {@link #HYPERTEXT_TYPE_PHONE} {@link #HYPERTEXT_TYPE_ADDRESS} {@link #HYPERTEXT_TYPE_DATETIME} {@link #HYPERTEXT_TYPE_FORMULA}
     * @param position The starting index in the clicked text as a reference to get index of each paragraph.
     */
    public void onHyperTextClicked(String hypertext, int type, int position) {}

    /**
     * Called when a auto action link in the content is clicked among the {@link SpenDocListView document list view}.\n
     * This event works only when {@link SpenSettingTextInfo#hyperTextMouseOver hyperTextMouseOver} of {@link SpenDocListView#setTextSetting setTextSetting} of SpenDocListView is enabled.
     *
     * @param text The contents of the clicked autolink.
     * @param type The type of the clicked autolink.\n
     *             It can be defined as one of the following:\n
     *             {@link #HYPERTEXT_TYPE_NONE} {@link #HYPERTEXT_TYPE_URL} {@link #HYPERTEXT_TYPE_EMAIL} {@link #HYPERTEXT_TYPE_PHONE} {@link #HYPERTEXT_TYPE_ADDRESS} {@link #HYPERTEXT_TYPE_DATETIME} {@link #HYPERTEXT_TYPE_FORMULA}
     */
    public void onHyperActionLinkClicked(String text, int type) {}

    /**
     * Called when the empty area out of SpenDocListView is clicked
     */
    public void onEmptyAreaClicked() {}
}
