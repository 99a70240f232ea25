/*
 * Captures every argument of a ComposeWidgets.MessageDialog call, so that invoking the object with
 * a Composer repeats that call with the same texts, callbacks and shape. The second invoke
 * argument is ignored.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.u_2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function2 {
    public final String $description;
    public final int $flags;
    public final Function0 $onClick;
    public final Function0 $onLongClick;
    public final u_2 $shape;
    public final String $subtitle;
    public final int $modifierFlags;
    public final String $title;

    public ActionLambda(String title, String subtitle, String description, Function0 onClick, Function0 onLongClick, u_2 shape, int flags, int modifierFlags) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$description = description;
        this.$onClick = onClick;
        this.$onLongClick = onLongClick;
        this.$shape = shape;
        this.$flags = flags;
        this.$modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored flags have bit 1 set and go through updateChangedFlags before MessageDialog
        // sees them. modifierFlags is passed through unchanged.
        ComposeWidgets.MessageDialog(this.$title, this.$subtitle, this.$description, this.$onClick, this.$onLongClick, this.$shape, composer, RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1), this.$modifierFlags);
        return Unit.INSTANCE;
    }
}
