/*
 * Ties the fragment to the community post service: on connect it stores the interface proxy and
 * shows the community post layout only if the service reports that posting is possible. On
 * disconnect it clears the proxy, so later readers of communityPostService see null.
 */
package com.sec.penup.ui.post;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import com.samsung.android.voc.ICommunityPostInterface;

public final class PostArtworkServiceConnection implements ServiceConnection {
    public final PostArtworkFragment fragment;

    public PostArtworkServiceConnection(PostArtworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.communityPostService = ICommunityPostInterface.Stub.asInterface(service);
        try {
            if (fragment.communityPostService != null) {
                // canPost is a call across the binder and may throw RemoteException, in which case
                // the layout's visibility is left unchanged.
                fragment.binding.communityPostLayout.setVisibility(fragment.communityPostService.canPost() ? View.VISIBLE : View.GONE);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.communityPostService = null;
    }
}
