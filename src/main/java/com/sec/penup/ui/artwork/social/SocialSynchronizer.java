/*
 * Callbacks that SlidingLayout uses to report settling and closing, plus an item accessor.
 */
package com.sec.penup.ui.artwork.social;

import com.sec.penup.model.BaseItem;

public interface SocialSynchronizer {

    BaseItem getItem();

    void onClose();

    void onOpen();

    void onSettle();
}
