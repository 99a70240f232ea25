/*
 * Click handler tied to an ArtworkDetailInfo, whose action picks the target. Action 0 opens the
 * remixed-artwork list. Any other value opens drawing, going to the tips screen first when
 * DrawingUtils.isShowTipsOnFirstRun returns true. Both put the detail's artworkItem under
 * artworkItemInfo in a bundle stored as the artwork extra.
 */
package com.sec.penup.ui.artwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.bitmap.DrawingUtils;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity;
import com.sec.penup.ui.remix.RemixedArtworkListActivity;

public final class ArtworkDetailClickListener implements View.OnClickListener {
    public final int action;
    public final ArtworkDetailInfo detailFragment;

    public ArtworkDetailClickListener(ArtworkDetailInfo artworkDetailInfo, int action) {
        this.action = action;
        this.detailFragment = artworkDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched explicitly; every other action falls to the drawing branch.
        switch (this.action) {
            case 0:
                ArtworkDetailInfo artworkDetailInfo = this.detailFragment;
                Fragment fragment = artworkDetailInfo.fragment;
                Intent intent = new Intent(fragment.getContext(), RemixedArtworkListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("artworkItemInfo", artworkDetailInfo.artworkItem);
                intent.putExtra("artwork", bundle);
                fragment.startActivity(intent);
                return;
            default:
                ArtworkDetailInfo artworkDetailInfo2 = this.detailFragment;
                Fragment hostFragment = artworkDetailInfo2.fragment;
                Intent intent2 = new Intent(hostFragment.getContext(), DrawingUtils.isShowTipsOnFirstRun() ? DrawingTipsActivity.class : SpenProDrawingActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("artworkItemInfo", artworkDetailInfo2.artworkItem);
                intent2.putExtra("artwork", bundle2);
                // The drawing screen is started through a helper with the fragment's context
                // rather than fragment.startActivity.
                androidx.databinding.g_2.X0(hostFragment.getContext(), 6, intent2, 536870912);
                return;
        }
    }
}
