/*
 * Keeps the images folder, the hosting View's context and the image asset map for a Lottie
 * drawable.
 */
package lottie;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import f7.b_2;

import java.util.HashMap;
import java.util.Map;

public final class ImageAssetManager {
    public static final Object placeholderLock = new Object();
    public final Context context;
    public final Map imageAssets;
    public final String imagesFolder;

    public ImageAssetManager(Drawable.Callback callback, String imagesFolder, HashMap imageAssets) {
        // A non-empty folder gets a trailing slash, so images becomes images/; a null or empty one
        // is kept as given.
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            imagesFolder = imagesFolder.concat("/");
        }
        this.imagesFolder = imagesFolder;
        // Without a View callback the message goes to b_2.b, the context stays null and an empty
        // map replaces the one passed in.
        if (!(callback instanceof View)) {
            b_2.b("LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap();
            this.context = null;
        } else {
            this.context = ((View) callback).getContext();
            this.imageAssets = imageAssets;
        }
    }
}
