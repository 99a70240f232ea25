/*
 * Defers turning the current cursor row into an object until call runs. Kinds 0, 1 and 2 build a
 * brush with cursorToBrush, and any other kind builds a category with cursorToCategory.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class CursorReader implements Callable {

    public final int kind;
    public final Cursor cursor;

    /**
     * The cursor must still be open and positioned on the row when call runs.
     */
    public CursorReader(Cursor cursor, int kind) {
        this.kind = kind;
        this.cursor = cursor;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return BelveVelDbHelper.cursorToBrush(this.cursor);
            case 1:
                return BelveVelDbHelper.cursorToBrush(this.cursor);
            case 2:
                return BelveVelDbHelper.cursorToBrush(this.cursor);
            default:
                return BelveVelDbHelper.cursorToCategory(this.cursor);
        }

    }
}
