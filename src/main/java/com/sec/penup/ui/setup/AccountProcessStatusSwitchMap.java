/*
 * Maps the ordinal of each AccountProcessStatus constant to a small case number: SUCCESS to 1,
 * FAIL to 2 and GOOGLE_SDK_ERROR to 3. Every other constant keeps 0. Each store sits in its own
 * try, so a constant that is absent at run time only leaves its slot at 0 instead of failing the
 * class's static setup.
 */
package com.sec.penup.ui.setup;

import com.sec.penup.common.Enums;

// Switch table for AccountProcessStatus values
public abstract class AccountProcessStatusSwitchMap {
    public static final int[] $SwitchMap$com$sec$penup$common$Enums$AccountProcessStatus =
            new int[Enums.AccountProcessStatus.values().length];

    static {
        try {
            $SwitchMap$com$sec$penup$common$Enums$AccountProcessStatus[Enums.AccountProcessStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sec$penup$common$Enums$AccountProcessStatus[Enums.AccountProcessStatus.FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$sec$penup$common$Enums$AccountProcessStatus[Enums.AccountProcessStatus.GOOGLE_SDK_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
