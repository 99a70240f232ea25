package com.sec.penup.ui.common;

import com.sec.penup.common.Enums;

/**
 * onMessage carries a message type; onClose carries nothing.
 */
public interface MessageListener {
    void onMessage(Enums.MessageType message);

    void onClose();
}
