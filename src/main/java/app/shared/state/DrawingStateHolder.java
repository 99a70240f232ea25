package app.shared.state;

import app.activity2.RepostParser;

import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;

import kotlinx.coroutines.flow.p2;

public final class DrawingStateHolder {

    public p2 stateFlow;
    public BrushConfiguration paintingHelper;

    /**
     * Not assigned in this class, so it is null until a caller sets it.
     */
    public static DrawingStateHolder instance;
    public static final RepostParser repostParser = new RepostParser();
}
