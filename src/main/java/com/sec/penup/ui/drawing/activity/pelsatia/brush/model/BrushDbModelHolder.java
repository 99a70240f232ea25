package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

/**
 * Hands out the one BrushDbModel, creating it first when it does not exist yet.
 */
public final class BrushDbModelHolder {
    public BrushDbModel getInstance() {
        return BrushDbModel.getInstance();
    }

    public BrushDbModel getBrushModel() {
        return BrushDbModel.getInstance();
    }

    public BrushDbModel dao() {
        return BrushDbModel.getInstance();
    }

    public BrushDbModel brushDao() {
        return BrushDbModel.getInstance();
    }

    public BrushDbModel refresh() {
        return BrushDbModel.getInstance();
    }
}
