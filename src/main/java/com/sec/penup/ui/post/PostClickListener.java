/*
 * Handles clicks on a post fragment's settings rows, and the index given at construction picks the
 * action. Indices 0 to 5 only forward the click to the matching switch, so that switch's own
 * checked-change listener does the real work. Index 6 and any other value open a picker screen for
 * collections or categories, and only while a network connection is present. The picker's answer
 * comes back to the owner fragment as an activity result, told apart by request code.
 */
package com.sec.penup.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import app.util3.NetworkUtils;
import app.util3.PreferenceStores;

public final class PostClickListener implements View.OnClickListener {

    public final int index;
    public final BasePostFragment owner;

    public PostClickListener(BasePostFragment complexArtworkFragment, int index) {
        this.index = index;
        this.owner = complexArtworkFragment;
    }

    @Override
    public final void onClick(View view) {
        BasePostFragment owner = this.owner;
        switch (index) {
            case 0:
                owner.binding.firstSwitch.performClick();
                break;
            case 1:
                owner.binding.secondSwitch.performClick();
                break;
            case 2:
                owner.binding.thirdSwitch.performClick();
                break;
            case 3:
                owner.binding.fourthSwitch.performClick();
                break;
            case 4:
                owner.binding.fifthSwitch.performClick();
                break;
            case 5:
                owner.binding.sixthSwitch.performClick();
                break;
            case 6:
                // Without a connection only a message is shown and no screen opens.
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoNetworkMessage();
                } else {
                    // The owner's collections go to the default preference store as JSON under
                    // collection_list before the picker starts, and the intent does not carry them
                    // itself.
                    PreferenceStores.defaultStore.putString("collection_list", new Gson().toJson(owner.collections));
                    Intent intent = new Intent(owner.getContext(), PostSelectCollectionActivity.class);
                    // The current selection is attached only when one exists, wrapped in a bundle
                    // under collection_item.
                    if (owner.collectionItemInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("collectionItemInfo", owner.collectionItemInfo);
                        intent.putExtra("collection_item", bundle);
                    }
                    if (owner.getActivity() != null) {
                        androidx.databinding.g_2.h0(owner.getContext(), owner.getActivity().getCurrentFocus());
                    }
                    // Request code 2002 marks a collection result, while the category branch below
                    // uses 2001.
                    owner.startActivityForResult(intent, 2002);
                }
                break;
            default:
                if (!NetworkUtils.isConnected()) {
                    NetworkUtils.showNoNetworkMessage();
                } else {
                    Intent intent = new Intent(owner.getContext(), PostSelectCategoryActivity.class);
                    if (owner.categoryItemInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("categoryItemInfo", owner.categoryItemInfo);
                        intent.putExtra("category_item", bundle);
                    }
                    if (owner.getActivity() != null) {
                        androidx.databinding.g_2.h0(owner.getContext(), owner.getActivity().getCurrentFocus());
                    }
                    owner.startActivityForResult(intent, 2001);
                }
        }
    }
}
