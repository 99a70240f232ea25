/*
 * Once bound to the community post service, turns a PostJob and its uploaded images into one post
 * bundle, sends it with uploadPost, and unbinds. Local image paths and web URL slices are paired
 * by index. Each file becomes a content Uri that the receiving package is granted access to. Each
 * slice becomes a mobile web artwork URL. The title falls back to Untitled, and the hashtags are
 * comma-joined within 300 characters.
 */
package com.sec.penup.ui.post;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.util2.AppUtils;

import com.samsung.android.voc.ICommunityPostInterface;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;

import java.io.File;
import java.util.ArrayList;

public final class PostUploadConnection implements ServiceConnection {
    public final PostUploadThread owner;
    public final PostJob job;
    public final ArrayList imagePaths;
    public final ArrayList webUrls;

    public PostUploadConnection(PostUploadThread owner, PostJob job, ArrayList imagePaths, ArrayList webUrls) {
        this.owner = owner;
        this.job = job;
        this.imagePaths = imagePaths;
        this.webUrls = webUrls;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ArrayList<String> imageUris;
        ArrayList<String> artworkUrls;
        ICommunityPostInterface c = ICommunityPostInterface.Stub.asInterface(service);
        PostJob job = this.job;
        String title = job.title;
        String description = job.description;
        ArrayList imagePaths = this.imagePaths;
        PostUploadThread postUploadThread = owner;
        ArrayList slices = webUrls;
        // Both lists must exist and have equal size so each image pairs with its web URL.
        // Otherwise nothing is sent, but the connection is still unbound below.
        if (imagePaths != null && slices != null && imagePaths.size() == slices.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("description", description);
            bundle.putString("title", TextUtils.isEmpty(title) ? "Untitled" : title);
            ArrayList hashtags = AppUtils.extractHashtags(description);
            StringBuilder sb = new StringBuilder();
            String string = null;
            int index = 0;
            // Joins the hashtags with commas, skipping any that would push the result past 300 characters
            while (index < hashtags.size())
            {
                if (index == 0)
                    string = (String) hashtags.get(index);
                else
                    string = "," + hashtags.get(index);
                // Example: with 290 characters taken, ",watercolours" (13 characters) would make
                // 303 and is skipped, while a later ",art" (4 characters) makes 294 and is
                // appended.
                int len = sb.length();
                if (string.length() + len <= 300)
                    sb.append(string);
                index++;
            }
            bundle.putString("tags", sb.toString());
            imageUris = new ArrayList<>();
            artworkUrls = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                File file = new File((String) imagePaths.get(i));
                // FileProvider turns each app-private file into a content Uri under the package's
                // fileprovider authority.
                Uri uri = FileProvider.getUriForFile(postUploadThread.getService(), postUploadThread.getService().getPackageName() + ".fileprovider", file);
                // Flag 3 is read plus write permission (1 | 2) on that Uri for the receiving
                // package.
                PenUpApp.instance.getApplicationContext().grantUriPermission("com.samsung.android.voc", uri, 3);
                imageUris.add(uri.toString());
                artworkUrls.add(Url.getMobileWebArtworkUrl((String) slices.get(i)));
            }
            bundle.putStringArrayList("imageUri", imageUris);
            bundle.putStringArrayList("webUrl", artworkUrls);
            try {
                // A failed remote call is ignored; the post is not resent.
                c.uploadPost(bundle, null);
            } catch (RemoteException ignored) {
            }
        }
        // Unbinding right after the single call means each connection object serves exactly one
        // post.
        PenUpApp.instance.getApplicationContext().unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
