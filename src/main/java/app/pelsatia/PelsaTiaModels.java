/*
 * Mutable holder of a HistoryListener, a LayerListener and an ObjectListener reference, each null
 * until a caller assigns it.
 */
package app.pelsatia;

import com.sec.penup.ui.drawing.activity.pelsatia.model.HistoryListener;
import com.sec.penup.ui.drawing.activity.pelsatia.model.LayerListener;
import com.sec.penup.ui.drawing.activity.pelsatia.model.ObjectListener;

public final class PelsaTiaModels {
    public HistoryListener canvas;
    public LayerListener brush;
    public ObjectListener tool;
}
