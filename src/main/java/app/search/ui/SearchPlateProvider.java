/*
 * Function0 that returns a view from a SearchBarTransition, chosen by mode. Mode 0 gives the
 * search_plate view inside the binding's searchView; any other mode gives the parent of the
 * transition's content view.
 */
package app.search.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.sec.penup.R;

import kotlin.jvm.functions.Function0;

public final class SearchPlateProvider implements Function0 {
    public final int mode;
    public final SearchBarTransition transition;

    public SearchPlateProvider(SearchBarTransition searchBarTransition, int mode) {
        this.mode = mode;
        this.transition = searchBarTransition;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.transition.binding.searchView.findViewById(R.id.search_plate);
            default:
                SearchBarTransition searchBarTransition = this.transition;
                View view = (View) ((kotlin.d_2) searchBarTransition.contentView).getValue();
                // A null content view, or a parent that is not a ViewGroup, makes invoke return
                // null.
                ViewParent parent = view != null ? view.getParent() : null;
                if (parent instanceof ViewGroup) {
                    return (ViewGroup) parent;
                }
                return null;
        }
    }
}
