package callback;

import android.net.Uri;

import requestbody.MultipartBody;
import requestbody.RequestBody;
import requestbody.RequestBodyProvider;

/**
 * The body of a drawn comment: the image at the uri, sent as the "file" part of a multipart form.
 * The kind names the screen that posts it (17 artwork, 19 coloring page, 20 beltevan page) and the
 * target is that screen's controller.
 */
public final class CommentInsertCallback implements RequestBodyProvider {
    private final int kind;
    private final Object target;
    private final Uri uri;

    public CommentInsertCallback(int kind, Object target, Uri uri) {
        this.kind = kind;
        this.target = target;
        this.uri = uri;
    }

    @Override
    public RequestBody toRequestValueForm() {
        MultipartBody body = new MultipartBody();
        body.putFile(uri, "file");
        return body;
    }
}
