/*
 * Click handler for coloring page screens. clickType picks both the target's class and the action.
 * Types 0 and 1 start coloring inside a coroutine. Type 2 opens the artist profile. Any other type
 * runs the header callback of a ColoringPageAdapter2. A target that does not match the class its
 * type expects throws ClassCastException.
 */
package com.sec.penup.ui.coloring;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.artist.ProfileActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The action depends on clickType. 0 and 1 both start coloring from a ColoringPageDetailPagerFragment,
 * 2 opens the artist profile, and any other value invokes the adapter's header callback.
 */
public final class ColoringClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public ColoringClickListener(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                ColoringPageDetailPagerFragment fragment = (ColoringPageDetailPagerFragment) target;
                // Offline, the click shows the toast and returns before any coroutine is started.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast();
                    return;
                }
                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when
                // that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> StartColoringKt.startColoring(fragment, continuation));
                break;
            // Same steps as type 0, on a target cast the same way.
            case 1:
                ColoringPageDetailPagerFragment f2 = (ColoringPageDetailPagerFragment) target;
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast();
                    return;
                }
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(f2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> StartColoringKt.startColoring(f2, continuation));
                break;
            case 2:
                ColoringPageDetailPagerFragment fragment2 = (ColoringPageDetailPagerFragment) target;
                ColoringPageItem item = fragment2.coloringPageItem;
                // A missing item, artist or artist id ends the click with no toast and no
                // navigation.
                if (item != null) {
                    BaseItem artist = item.getArtist();
                    if (artist != null) {
                        String artistId = artist.getId();
                        if (artistId != null) {
                            // The network is checked only after an artist id is found, so missing
                            // data never produces the offline toast.
                            if (!NetworkUtil.isNetworkAvailable()) {
                                NetworkUtil.showNetworkErrorToast();
                                return;
                            } else {
                                Intent intent = new Intent(fragment2.getContext(), ProfileActivity.class);
                                intent.putExtra("artist_id", artistId);
                                // FLAG_ACTIVITY_SINGLE_TOP reuses a ProfileActivity already at the
                                // top of the task instead of stacking a second copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                fragment2.startActivity(intent);
                                return;
                            }
                        }
                    }
                }
                break;
            default:
                // The header is a ColoringCallback; when it is null the click does nothing.
                ColoringCallback coloringCallback = ((ColoringPageAdapter2) target).header;
                if (coloringCallback != null) {
                    coloringCallback.invoke();
                }
                break;
        }
    }
}
