/*
 * Base fragment for artwork detail pages that lets the host activity drop its reference to the
 * fragment when the fragment is destroyed. An optional removal task names the host activity and a
 * position key, and onDestroy removes that key from the activity's fragments-by-position
 * collection.
 */
package com.sec.penup.ui.artwork;

import androidx.compose.foundation.gestures.IndexedRoleHolder;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity;

public class ArtworkHostFragment extends Fragment {
    public IndexedRoleHolder removalTask;

    /**
     * Does nothing here; an overriding class can react to changed window insets.
     */
    public void onWindowInsetsChanged(WindowInsetsCompat windowInsets) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no removal task set, destroying the fragment leaves every activity collection
        // untouched.
        IndexedRoleHolder removalTask = this.removalTask;
        if (removalTask != null) {
            // The kind decides which activity target is cast to: 5 and 6 pick two of them, and
            // anything else picks live drawing. value is the key removed.
            switch (removalTask.kind) {
                case 5:
                    ArtworkDetailActivity activity = (ArtworkDetailActivity) removalTask.target;
                    activity.getFragmentsByPosition().remove(Integer.valueOf(removalTask.value));
                    break;
                case 6:
                    ColoringPageDetailActivity coloringActivity = (ColoringPageDetailActivity) removalTask.target;
                    coloringActivity.getFragmentsByPosition().remove(Integer.valueOf(removalTask.value));
                    break;
                default:
                    BelteVanPageDetailActivity belteVanActivity = (BelteVanPageDetailActivity) removalTask.target;
                    belteVanActivity.getFragmentsByPosition().remove(Integer.valueOf(removalTask.value));
                    break;
            }
        }
    }
}
