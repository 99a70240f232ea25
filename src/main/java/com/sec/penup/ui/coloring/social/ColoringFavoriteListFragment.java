/*
 * Shows a coloring page's favorites as a grid inside a frame layout that also holds an empty-grid
 * layout. The coloring page comes from the base class, which must have set controller6 in onCreate
 * before onViewCreated runs. The view setup disables swipe refresh, links the layout manager back
 * to this fragment, installs one ArtworkSocialAdapter, and points an ArtistListController at the
 * page's favorite URL.
 */
package com.sec.penup.ui.coloring.social;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.adapter.ArtworkSocialAdapter;
import app.databinding.FrameBinding;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.ArtistListController;
import com.sec.penup.model.content.coloring.Coloring;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;

import ui.viewholder.CommentViewHolder;

public class ColoringFavoriteListFragment extends ColoringSocialFragment<CommentViewHolder> {

    public Context context;
    public ArtworkSocialAdapter artworkAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context is kept in a field because onViewCreated passes it to the adapter later.
        context = getContext();
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameBinding binding = DataBindingUtil.inflate(inflater, R.layout.frame, container, false);
        // Both views are inflated with attachToRoot false. The empty layout is then added by hand,
        // so it sits inside the frame with the list.
        binding.frameLayout.addView(inflater.inflate(R.layout.layout_grid_empty, container, false));
        return binding.c;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        disableSwipeRefresh();

        isGrid = true;

        ExListLayoutManager layoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.listener = this;
        }

        // The adapter is only created when the field is null. If the view is rebuilt while the
        // fragment lives on, the same adapter and its items are reused.
        if (artworkAdapter == null) {
            artworkAdapter = new ArtworkSocialAdapter(context, this);
        }

        // controller6 comes from ColoringSocialFragment.onCreate. Its id is appended to the
        // favorite URL, so this line needs that controller to exist.
        setController(new ArtistListController(controller6.getContext(),
                Url.withAppendedId(Coloring.PAGE_FAVORITE_URL, controller6.getId()), "artistList", 7));
        recyclerView.setAdapter(artworkAdapter);

        // The base class's adapter field is pointed at the same instance that the RecyclerView
        // shows.
        adapter = artworkAdapter;
        adapter.notifyDataSetChanged();
        setTitleRes(R.string.str_favorited);
    }

}
