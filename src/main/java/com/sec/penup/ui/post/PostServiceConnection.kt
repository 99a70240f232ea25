/*
 * When the bound service connects, its binder is wrapped as an ICommunityPostInterface. That
 * interface is passed with the file path, content and tags to c_2.w, and then the uploader's J is
 * called in a finally block, so J runs even when w throws.
 */
package com.sec.penup.ui.post

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.work.impl.model.c_2
import com.samsung.android.voc.ICommunityPostInterface
import java.util.ArrayList

class PostServiceConnection(val uploader: c_2, val filePath: String, val content: String, val tags: ArrayList<*>) :
    ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val uploader = uploader
        try {
            val postUploadInterface = ICommunityPostInterface.Stub.asInterface(service)
            c_2.w(uploader, postUploadInterface, filePath, content, tags)
        } finally {
            uploader.J()
        }
    }

    /**
     * Disconnection is deliberately ignored.
     */
    override fun onServiceDisconnected(name: ComponentName) {}
}
