/*
 * Lists the artists for a page's favorite URL in a grid. The URL is built from the page id of the
 * artworkController that the base onCreate creates, and items are read under the "artistList" key.
 */
package com.sec.penup.ui.beltevan.social;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.f_2;

import app.adapter.ArtworkSocialAdapter;

import app.databinding.FrameBinding;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.TypedItemController;
import com.sec.penup.model.content.beltevan.BelteVan;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;

import ui.viewholder.CommentViewHolder;

public class BelteVanFavoriteArtistFragment extends BaseBelteVanFragment<CommentViewHolder> {
    public ArtworkSocialAdapter artistAdapter;
    public Context context;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is cached for the adapter built later in onViewCreated.
        this.context = getContext();
        setHasOptionsMenu(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableSwipeRefresh();
        this.isGrid = true;
        ExListLayoutManager exListLayoutManager = (ExListLayoutManager) this.recyclerView.getLayoutManager();
        if (exListLayoutManager != null) {
            exListLayoutManager.scrollListener = this;
        }
        // The adapter outlives view recreation, so only the first view creation builds it.
        if (this.artistAdapter == null) {
            this.artistAdapter = new ArtworkSocialAdapter(this.context, this);
        }
        // Depends on artworkController from the base onCreate having been set.
        setController(new TypedItemController(this.artworkController.getContext(), Url.withAppendedId(BelteVan.PAGE_FAVORITE_URL, this.artworkController.getId()), "artistList", 7));
        this.recyclerView.setAdapter(this.artistAdapter);
        // Also stored as adapter so the base class works on the same instance, for example when
        // stretching its empty-state footer.
        this.adapter = this.artistAdapter;
        this.artistAdapter.notifyDataSetChanged();
        setTitleRes(R.string.sec_added_by);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameBinding fragmentCommonRecyclerListBinding = (FrameBinding) f_2.c(inflater, R.layout.frame, container, false);
        // The shared progress layout is placed inside the frame.
        fragmentCommonRecyclerListBinding.frameLayout.addView(inflater.inflate(R.layout.layout_common_progress, container, false));
        return fragmentCommonRecyclerListBinding.c;
    }
}
