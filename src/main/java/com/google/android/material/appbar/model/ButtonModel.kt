package com.google.android.material.appbar.model

import com.google.android.material.appbar.model.AppBarModel.OnClickListener

// Button model holding a text, a click listener and a content description
open class ButtonModel @JvmOverloads constructor(val text: String? = null, val clickListener: OnClickListener? = null, val contentDescription: String? = null,) {
    /**
     * A specialized Button model. A ButtonListModel may not mix it with regular buttons.
     */
    open class CustomButton @JvmOverloads constructor(
        text: String? = null,
        clickListener: OnClickListener? = null,
        contentDescription: String? = null,
    ) : ButtonModel(text, clickListener, contentDescription)
}
