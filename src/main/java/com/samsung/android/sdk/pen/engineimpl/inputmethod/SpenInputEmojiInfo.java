/*
 * Immutable pairing of a category id with an emoticon code string, both stored as given and
 * exposed only through getters.
 */
package com.samsung.android.sdk.pen.engineimpl.inputmethod;

class SpenInputEmojiInfo {
    private String mEmoticonCode;
    private int mCategoryID;

    public SpenInputEmojiInfo(int categoryId, String emoticonInfo){
        mCategoryID = categoryId;
        mEmoticonCode = emoticonInfo;
    }
    public int getCategoryID(){
        return mCategoryID;
    }
    public String getEmoticonCode(){
        return mEmoticonCode;
    }
}
