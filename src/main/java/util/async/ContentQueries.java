/*
 * Forwards to ContentResolver.query with every argument unchanged, casting the last one to
 * CancellationSignal; null passes through, and any other type throws ClassCastException.
 */
package util.async;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

public abstract class ContentQueries {
   public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, Object cancellationSignal) {
      return resolver.query(uri, projection, selection, selectionArgs, sortOrder, (CancellationSignal)cancellationSignal);
   }
}
