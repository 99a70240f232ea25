package app.pelsatia;

import com.sec.penup.ui.drawing.activity.pelsatia.model.ContextMenuListener;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingControlListener;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PositionListener;

import app.dispatch2.TaggedDelegate;

import app.dispatch.ActionDispatcher;

/**
 * Mutable holder with no constructor, so every field is null until set. Both TaggedDelegate
 * fields are app.dispatch2's (app.dispatch has none).
 */
public final class PelsaTiaDependencies {
    public ActionDispatcher actionDispatcher;
    public PositionListener pathStore;
    public ContextMenuListener fileStore;
    public PaintingControlListener brushStore;
    public TaggedDelegate imageStore;
    public app.dispatch2.TaggedDelegate settingsStore;
    public app.dispatch2.TaggedDelegate toolStore;
}
