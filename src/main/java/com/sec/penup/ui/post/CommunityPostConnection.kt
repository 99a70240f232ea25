/*
 * Links the fragment to a community post service. On connect it stores the service on the fragment
 * and shows socialCard only if canPost() returns true, hiding it otherwise. On disconnect it
 * clears the stored reference.
 */
package com.sec.penup.ui.post

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.view.View
import com.samsung.android.voc.ICommunityPostInterface

class CommunityPostConnection(private val fragment: PostDescriptionFragment) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val communityService = ICommunityPostInterface.Stub.asInterface(service)
        fragment.communityService = communityService
        if (communityService != null) {
            try {
                val visibility = if (communityService.canPost()) {
                    View.VISIBLE
                } else View.GONE
                fragment.socialCard.visibility = visibility
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        fragment.communityService = null
    }
}
