/*
 * Mutable drawing state, a brush flow and a BrushConfiguration, reached through getInstance.
 */
package app.shared.state;

import app.activity2.RepostParser;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DrawingStateHolder {

    /**
     * The brush in use; RepostParser.getDrawingStateHolder sets it before the holder is shared.
     */
    public MutableStateFlow<BrushItem> brush;
    public BrushConfiguration paintingHelper;

    public static DrawingStateHolder instance;
    public static final RepostParser repostParser = new RepostParser();

    /**
     * Delegates to the one static RepostParser created at class load; whether repeated calls
     * return the same holder depends on RepostParser.
     */
    public static DrawingStateHolder getInstance() {
        return repostParser.getDrawingStateHolder();
    }
}
