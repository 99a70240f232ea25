/*
 * Wraps one SelectionTypeSettingHandler, fixed at construction, in a final field.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common;

public final class SaveTaskHolder {
    public final SelectionTypeSettingHandler saveTask;

    public SaveTaskHolder(SelectionTypeSettingHandler saveTask) {
        this.saveTask = saveTask;
    }
}
