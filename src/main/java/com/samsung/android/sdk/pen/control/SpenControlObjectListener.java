/*
 * Callback base for object control events: each of its five handlers takes the affected
 * SpenObjectBase and returns false unless a subclass overrides it.
 */
package com.samsung.android.sdk.pen.control;

import com.samsung.android.sdk.pen.document.SpenObjectBase;

public abstract class SpenControlObjectListener {

    /**
     * The default ignores both itemIndex and the object, so overriding only the needed handlers is
     * enough.
     */
    public boolean onItemClicked(int itemIndex, SpenObjectBase spenObjectBase){

        return false;
    }

    public boolean onItemLongClicked(int itemIndex, SpenObjectBase spenObjectBase){

        return false;
    }

    public boolean onSelectedItemClicked(SpenObjectBase spenObjectBase){

        return false;
    }

    public boolean onSelectedItemLongClicked(SpenObjectBase spenObjectBase){

        return false;
    }

    public boolean onItemButtonClicked(SpenObjectBase spenObjectBase){

        return false;
    }
}
