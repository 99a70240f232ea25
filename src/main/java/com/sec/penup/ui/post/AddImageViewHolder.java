/*
 * Wires the add-image tile in the post artwork list. A tap opens the photo picker on the owning
 * PostFragment, or first runs the storage permission flow. The holder keeps the adapter it was
 * built with and reads that adapter's activity, fragment and listener on every click, so those
 * must be set before the tile is tapped.
 */
package com.sec.penup.ui.post;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;

import app.dialog.PermissionDialog;
import display.DialogUtils;
import helper.AppUtils;

public final class AddImageViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    public final ImageView imageView;

    public final FrameLayout frame;

    public final PostArtworkAdapter adapter;

    public AddImageViewHolder(final PostArtworkAdapter adapter, final View view) {
        super(view);

        this.adapter = adapter;
        frame = view.findViewById(R.id.image_layout);
        imageView = view.findViewById(R.id.add_image);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        PostArtworkAdapter swAdapter = adapter;
        // There are three outcomes. With the permission granted, the picker opens. In the
        // first-run case, the system is asked directly with request code 5006. Otherwise, when the
        // permission helper returns true, a permission dialog is shown, but only if the fragment's
        // host is a PostArtworkActivity.
        if (AppUtils.hasStoragePermission(swAdapter.activity)) {
            // The listener target is cast to PostFragment, so any other target type throws
            // ClassCastException here.
            PostFragment listner = (PostFragment) swAdapter.listener.target;
            listner.isGalleryPickFlagged = false;
            listner.onAddPhotoClick();
        } else if (AppUtils.shouldShowStoragePermissionFirstRun()) {
            AppUtils.requestStoragePermission(swAdapter.activity, 5006);
        } else if (AppUtils.requestStoragePermissionIfNeeded(swAdapter.activity, 5006)) {
            if (swAdapter.fragment.getActivity() instanceof PostArtworkActivity) {
                FragmentActivity activity = swAdapter.fragment.getActivity();
                // The dialog is stored on the activity as well as shown, so the activity holds a
                // reference to the open dialog.
                PermissionDialog dialog = org.slf4j.helpers.c_2.i0(5006);
                ((PostArtworkActivity) activity).permissionDialog = dialog;
                DialogUtils.showDialog(activity, dialog);
            }
        }
    }
}
