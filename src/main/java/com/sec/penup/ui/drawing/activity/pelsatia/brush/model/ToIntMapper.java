package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import java.util.function.ToIntFunction;

import callbacks.ActionCallback;

public final class ToIntMapper implements ToIntFunction {
    public final ActionCallback mapper;
    public final int type;

    public ToIntMapper(ActionCallback actionCallback, int type) {
        this.type = type;
        this.mapper = actionCallback;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        switch (this.type) {
            case 0:
                return ((Number) this.mapper.invoke(obj)).intValue();
            default:
                return ((Number) this.mapper.invoke(obj)).intValue();
        }
    }
}
