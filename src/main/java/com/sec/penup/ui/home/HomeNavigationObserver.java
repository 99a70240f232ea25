/*
 * LiveData observer that opens a detail screen once a banner's linked item has loaded. Type 0
 * opens CollectionActivity for a CollectionItem; any other type opens AppDetailActivity for an
 * AppItem. Nothing starts when the resource is null, carries an error, or the fragment has no
 * context.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.sec.penup.model.AppItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.appsforpenup.AppDetailActivity;
import com.sec.penup.ui.collection.CollectionActivity;

import data.Resource;

public final class HomeNavigationObserver implements Observer {
    public final int type;
    public final BannerDetailFragment fragment;

    public HomeNavigationObserver(BannerDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        int type = this.type;
        Resource resource;
        BaseItem baseItem;
        AppItem appItem;
        Intent intent;

        Fragment fragment = this.fragment;

        switch (type) {
            case 0:
                resource = (Resource) o;
                if (resource != null && resource.error == null) {
                    // The collection item goes into a nested bundle under "collection", and its id
                    // goes in as "collection_artist".
                    baseItem = (CollectionItem) resource.data;
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    // A fragment that is not attached has no context, so no activity is started.
                    if (fragment.getContext() != null) {
                        intent.setClass(fragment.getContext(), CollectionActivity.class);
                        bundle.putParcelable("collectionItemInfo", baseItem);
                        intent.putExtra("collection", bundle);
                        intent.putExtra("collection_artist", baseItem.getId());
                        intent.addFlags(536870912);
                        fragment.startActivity(intent);
                    }
                }
                break;
            default:
                resource = (Resource) o;
                if (resource != null && resource.error == null) {
                    // The AppItem is put directly into the intent as the "appItem" extra.
                    appItem = (AppItem) resource.data;
                    intent = new Intent();
                    if (fragment.getContext() != null) {
                        intent.setClass(fragment.getContext(), AppDetailActivity.class);
                        intent.putExtra("appItem", appItem);
                        intent.addFlags(536870912);
                        fragment.startActivity(intent);
                    }
                }
                break;
        }
    }
}
