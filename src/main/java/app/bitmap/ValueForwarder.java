package app.bitmap;

import android.graphics.Bitmap;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;

import io.reactivex.Emitter;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Passes each accepted value on to one emitter, casting it to the type picked by kind.
 */
public final class ValueForwarder implements Consumer<Object> {

    public final int kind;
    public final Emitter<Object> target;

    public ValueForwarder(Emitter<Object> target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Forwards the accepted value to the target; kind selects the value type (1 forwards an error).
    @Override
    public final void accept(Object t) {
        // kind is fixed at construction. Any value outside 0 to 5 is cast to Integer, and a value
        // of the wrong type throws ClassCastException before the target sees it.
        switch (this.kind) {
            case 0:
                this.target.onNext((Bitmap)t);
                break;
            case 1:
                this.target.onError((Throwable)t);
                break;
            case 2:
                this.target.onNext((BrushCategory)t);
                break;
            case 3:
                this.target.onNext((BrushItem)t);
                break;
            case 4:
                this.target.onNext((Long)t);
                break;
            case 5:
                this.target.onNext((ArrayList)t);
                break;
            default:
                this.target.onNext((Integer)t);
                break;
        }
    }
}
