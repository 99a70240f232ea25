/*
 * Opens a saved coloring page when its view is clicked. The adapter's delete listener leads to the
 * SavedColoringFragment, whose context and lifecycle scope are used to launch the page
 * asynchronously. Nothing happens when the adapter has no delete listener or the fragment has no
 * context.
 */
package com.sec.penup.ui.artist.generated;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.sec.penup.model.coloring.UDColoringPageItem;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ColoringPageClickListener implements View.OnClickListener {
    public final GeneratedSavedAdapter owner;
    public final UDColoringPageItem item;

    public ColoringPageClickListener(GeneratedSavedAdapter owner, UDColoringPageItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        GeneratedDeleteListener generatedDeleteListener = this.owner.getDeleteListener();
        if (generatedDeleteListener != null) {
            // The fragment returned by the delete listener must be a SavedColoringFragment; the
            // cast throws otherwise.
            SavedColoringFragment savedColoringFragment = (SavedColoringFragment) generatedDeleteListener.getFragment();
            int unsetFlag = SavedColoringFragment.UNSET_FLAG;
            Context context = savedColoringFragment.getContext();
            // Fragment.getContext returns null while the fragment is not attached, so the launch
            // is skipped then.
            if (context != null) {
                // The context and item are captured here and passed into the launched block, which
                // opens the page with its latest draft (launchColoringActivity) in the fragment's
                // lifecycle scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(savedColoringFragment), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> LaunchColoringActivityKt.launchColoringActivity(context, this.item, continuation));
            }
        }
    }
}
