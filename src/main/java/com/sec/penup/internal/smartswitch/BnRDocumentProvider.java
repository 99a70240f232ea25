/*
 * Exposes the app's internal files directory as a document tree through the Android documents
 * provider API, mapping each file to an id made of "root:" plus its path relative to that
 * directory. getFileForDocId turns ids back into files, and it and createDocument pass each target
 * through requireInsideRoot so canonical paths stay under the root. grantUriPermissions records,
 * per package, the document URIs it grants in a static map, and queryRoots lists the root only for
 * packages found there. call answers a "getDocumentId" request by matching a path against a
 * caller-supplied list of URI permissions. The map and the cached root are read and written under
 * the class lock.
 */
package com.sec.penup.internal.smartswitch;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.UriPermission;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.support.v4.media.a_2;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.compose.foundation.draganddrop.h_2;

import appcontext.AppUtils;

import com.sec.penup.common.tools.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class BnRDocumentProvider extends DocumentsProvider {
    /**
     * Default columns for document queries when the caller passes no projection; includeFile fills
     * each of them.
     */
    public static final String[] documentProjection = {"document_id", "mime_type", "_display_name", "last_modified", "flags", "_size"};
    /**
     * Cached root directory, filled lazily by getRootDir under the class lock.
     */
    public static File rootDir = null;
    /**
     * Default columns for queryRoots; icon is listed but never set, so it stays null in the row.
     */
    public static final String[] rootProjection = {"root_id", "flags", "icon", "title", "document_id", "available_bytes"};
    /**
     * Maps a package name to the set of document URIs granted to it. queryRoots checks only the
     * keys, so a package counts as granted once grantUriPermissions has been called for it, even
     * with an empty array.
     */
    public static final HashMap grantedPackages = new HashMap();
    /**
     * Running sum of milliseconds spent in grantUriPermissions, used only in its log line.
     */
    public static long totalGrantTimeMs = 0;

    /**
     * Deletes a file or directory tree depth first and returns whether the top-level file itself
     * was deleted; null or a missing file gives false. Failures on children are only logged, but a
     * directory that still has children then fails its own delete, so the result is false.
     */
    public static boolean deleteRecursively(File file) {
        boolean deleted = false;
        if (file != null) {
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File child : listFiles) {
                        if (child.isDirectory()) {
                            deleteRecursively(child);
                        } else {
                            boolean delete = child.delete();
                            Locale locale = Locale.ENGLISH;
                            Log.v("BnRDocumentProvider", h_2.n("file [", child.getAbsolutePath(), "] was deleted [", String.valueOf(delete), "]"));
                        }
                    }
                }
                // The directory is deleted only after its children, because File.delete cannot
                // remove a non-empty directory.
                deleted = file.delete();
                Object[] logArgs = new Object[3];
                logArgs[0] = Boolean.valueOf(deleted);
                logArgs[1] = file;
                logArgs[2] = Boolean.TRUE;
                Locale locale2 = Locale.ENGLISH;
                Log.v("BnRDocumentProvider", String.format(locale2, "delDir ret[%b], name[%s], delOwn[%b]", logArgs));
            }
        }
        return deleted;
    }

    /**
     * Resolves the root once from the application's files directory and returns the cached File on
     * later calls.
     */
    public static synchronized File getRootDir() {
        File file;
        synchronized (BnRDocumentProvider.class) {
            if (rootDir == null) {
                rootDir = new File(CommonUtils.getApp().getBaseContext().getFilesDir().toString());
            }
            file = rootDir;
        }
        return file;
    }

    /**
     * Grants modeFlags on each URI to packageName and adds the URIs to that package's set,
     * creating the set on first use. The returned count always equals uris.length; a URI already
     * in the set is granted and counted again. Time is measured with elapsedRealtime, so
     * wall-clock changes do not skew it.
     */
    public static synchronized int grantUriPermissions(Context context, String packageName, Uri[] uris, int modeFlags) {
        synchronized (BnRDocumentProvider.class) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            HashMap hashMap = grantedPackages;
            Set set = (Set) hashMap.get(packageName);
            if (set == null) {
                set = new HashSet();
                hashMap.put(packageName, set);
            }
            int grantedCount = 0;
            for (Uri uri : uris) {
                set.add(uri);
                context.grantUriPermission(packageName, uri, modeFlags);
                grantedCount++;
                Log.d("BnRDocumentProvider", String.format(Locale.ENGLISH, "grantUriPermission toPackage[%s] uri[%s]", packageName, uri));
            }
            long elapsedMs = SystemClock.elapsedRealtime() - elapsedRealtime;
            totalGrantTimeMs += elapsedMs;
            Log.i("BnRDocumentProvider", "grantUriPermission toPackage[" + packageName + "], [" + grantedCount + "] uri granted [" + elapsedMs + " / " + totalGrantTimeMs + "]");
            return grantedCount;
        }
    }

    /**
     * Adds one row describing a document. With a documentId the file is looked up from it and the
     * id is kept as given; otherwise the id is derived from file. queryDocument passes an id,
     * queryChildDocuments passes files, and both null adds nothing.
     */
    public static void includeFile(MatrixCursor matrixCursor, String documentId, File file) throws FileNotFoundException {
        if (documentId == null && file == null) {
            return;
        }
        String docIdForFile = documentId == null ? getDocIdForFile(file) : documentId;
        if (documentId != null) {
            file = getFileForDocId(documentId);
        }
        // Writable directories accept new documents; writable files can be written and deleted.
        int flags = file.isDirectory() ? (file.isDirectory() && file.canWrite()) ? 8 : 0 : file.canWrite() ? 6 : 0;
        String name = file.getName();
        String mimeType = getMimeType(file);
        // Image documents also get flag 1, the thumbnail flag, so a writable a.png ends with 6 | 1
        // = 7.
        if (mimeType.startsWith("image/")) {
            flags |= 1;
        }
        MatrixCursor.RowBuilder newRow = matrixCursor.newRow();
        newRow.add("document_id", docIdForFile);
        newRow.add("_display_name", name);
        newRow.add("_size", Long.valueOf(file.length()));
        newRow.add("mime_type", mimeType);
        newRow.add("last_modified", Long.valueOf(file.lastModified()));
        newRow.add("flags", Integer.valueOf(flags));
    }

    @Override
    public final String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
        Uri parentUri = DocumentsContract.buildDocumentUri("com.sec.penup.bnrDocuments", parentDocumentId);
        File parentDir = getFileForDocId(parentDocumentId);
        File file = requireInsideRoot(getRootDir(), new File(parentDir.getPath(), displayName));
        try {
            if ("vnd.android.document/directory".equals(mimeType)) {
                file.mkdirs();
            } else {
                file.createNewFile();
                file.setWritable(true);
                file.setReadable(true);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(h_2.m("Failed to create document with name ", displayName, " and documentId ", parentDocumentId));
        }
        String docIdForFile = getDocIdForFile(file);
        Uri newUri = DocumentsContract.buildDocumentUri("com.sec.penup.bnrDocuments", docIdForFile);
        String callingPackage = getCallingPackage();
        Context context = getContext();
        // Pass on the caller's own access to the parent to the new document.
        int grantFlags = context.checkCallingOrSelfUriPermission(parentUri, 1) == 0 ? 1 : 0;
        if (context.checkCallingOrSelfUriPermission(parentUri, 2) == 0) {
            grantFlags |= 2;
        }
        // A result of 0 is PERMISSION_GRANTED. 65 checks read plus persistable, and holding it
        // adds flag 64; a caller with read and write on the parent gets 1 | 2 = 3.
        if (context.checkCallingOrSelfUriPermission(parentUri, 65) == 0) {
            grantFlags |= 64;
        }
        // Only a caller equal to the package picked by DeltaBnRReceiver.scloudTarget gets the
        // grant and is recorded in grantedPackages; other callers get the id with no grant from
        // this method.
        if ((DeltaBnRReceiver.scloudTarget ? "com.samsung.android.scloud" : "com.sec.android.easyMover").equals(callingPackage)) {
            Context context2 = getContext();
            synchronized (BnRDocumentProvider.class) {
                grantUriPermissions(context2, callingPackage, new Uri[]{newUri}, grantFlags);
            }
            Log.i("BnRDocumentProvider", String.format(Locale.ENGLISH, "createDocument grant permission caller[%s], parent[%s], new[%s], flag[%d]", callingPackage, parentUri, newUri, Integer.valueOf(grantFlags)));
        }
        Log.d("BnRDocumentProvider", "createDocument ret [" + docIdForFile + "]");
        return docIdForFile;
    }

    @Override
    public final void deleteDocument(String documentId) throws FileNotFoundException {
        Log.d("BnRDocumentProvider", "deleteDocument");
        if (!deleteRecursively(getFileForDocId(documentId))) {
            throw new FileNotFoundException("Failed to delete document");
        }
        Log.i("BnRDocumentProvider", "Deleted file");
    }

    @Override
    public final String getDocumentType(String documentId) throws FileNotFoundException {
        return getMimeType(getFileForDocId(documentId));
    }

    @Override
    public final boolean onCreate() {
        Log.i("BnRDocumentProvider", "onCreate");
        return true;
    }

    @Override
    public final ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal cancellationSignal) throws FileNotFoundException {
        return ParcelFileDescriptor.open(getFileForDocId(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public final Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) throws FileNotFoundException {
        Log.d("BnRDocumentProvider", "queryChildDocuments, parentDocumentId: " + parentDocumentId + " sortOrder: " + sortOrder);
        if (projection == null) {
            projection = documentProjection;
        }
        MatrixCursor matrixCursor = new MatrixCursor(projection);
        try {
            File[] children = getFileForDocId(parentDocumentId).listFiles();
            if (children != null) {
                for (File file : children) {
                    includeFile(matrixCursor, null, file);
                }
            }
        } catch (Throwable t) {
            try {
                matrixCursor.close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
        return matrixCursor;
    }

    @Override
    public final Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        Log.d("BnRDocumentProvider", "queryDocument : " + documentId);
        if (projection == null) {
            projection = documentProjection;
        }
        MatrixCursor matrixCursor = new MatrixCursor(projection);
        try {
            // Passing only the id makes includeFile resolve the file itself and put the id into
            // the row unchanged.
            includeFile(matrixCursor, documentId, null);
        } catch (Throwable t) {
            try {
                matrixCursor.close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
        return matrixCursor;
    }

    @Override
    public final Cursor queryRoots(String[] projection) throws FileNotFoundException {
        Log.i("BnRDocumentProvider", "queryRoots");
        String callingPackage = getCallingPackage();
        boolean containsKey;
        synchronized (BnRDocumentProvider.class) {
            containsKey = grantedPackages.containsKey(callingPackage);
        }
        // A caller with no recorded grant gets null instead of a cursor, so the root stays hidden
        // until grantUriPermissions has run for that package.
        if (!containsKey) {
            a_2.A("queryRoots is not granted package: ", callingPackage, "BnRDocumentProvider");
            return null;
        }
        File root = getRootDir();
        if (projection == null) {
            projection = rootProjection;
        }
        MatrixCursor matrixCursor = new MatrixCursor(projection);
        try {
            MatrixCursor.RowBuilder newRow = matrixCursor.newRow();
            newRow.add("root_id", "root");
            // 13 sets the DocumentsContract.Root flags 1, 4 and 8: create, recents and search
            // support.
            newRow.add("flags", 13);
            newRow.add("title", "com.sec.android.easyMover");
            // The root's own id is "root:", because its relative path is empty.
            newRow.add("document_id", getDocIdForFile(root));
            newRow.add("available_bytes", Long.valueOf(root.getFreeSpace()));
        } catch (Throwable t) {
            try {
                matrixCursor.close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
        return matrixCursor;
    }

    /**
     * Directories get the document directory type; other files are typed by the text after their
     * last dot (46 is '.'). scene.png gives image/png, while a name with no dot, or an extension
     * MimeTypeMap does not know, gives application/octet-stream.
     */
    public static String getMimeType(File file) {
        String mimeTypeFromExtension;
        if (file.isDirectory()) {
            return "vnd.android.document/directory";
        }
        String name = file.getName();
        int lastIndexOf = name.lastIndexOf(46);
        return (lastIndexOf < 0 || (mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(lastIndexOf + 1))) == null) ? "application/octet-stream" : mimeTypeFromExtension;
    }

    /**
     * Strips the files directory path and its separator from the absolute path and prefixes
     * "root:". With root /data/files, /data/files/drafts/a.png gives root:drafts/a.png and the
     * root itself gives root:. A path that does not contain the root path throws
     * FileNotFoundException.
     */
    public static String getDocIdForFile(File file) throws FileNotFoundException {
        String relativePath;
        String filesDirPath = CommonUtils.getApp().getFilesDir().getAbsolutePath();
        String rootPath = new File(filesDirPath).getPath();
        String filePath = file.getAbsolutePath();
        if (filePath.indexOf(rootPath) < 0) {
            throw new FileNotFoundException(h_2.n("[", filePath, "] is not in rootPath[", rootPath, "]"));
        }
        if (rootPath.equals(filePath)) {
            relativePath = "";
        } else if (rootPath.endsWith("/")) {
            relativePath = filePath.substring(rootPath.length());
        } else {
            relativePath = filePath.substring(rootPath.length() + 1);
        }
        String docId = h_2.k("root:", relativePath);
        Log.i("BnRDocumentProvider", String.format(Locale.ENGLISH, "getDocIdForFile path[%s], docId[%s]", file, docId));
        return docId;
    }

    /**
     * Grants read and write (flags 3) on the file's document URI to packageName and returns that
     * URI. Failures are logged and swallowed: the URI is still returned if it was built before the
     * grant failed, and null if building it failed.
     */
    public static Uri grantSingleDocumentUri(Context context, File file, String packageName) {
        Uri uri = null;
        try {
            uri = DocumentsContract.buildDocumentUri("com.sec.penup.bnrDocuments", getDocIdForFile(file));
            synchronized (BnRDocumentProvider.class) {
                try {
                    grantUriPermissions(context, packageName, new Uri[]{uri}, 3);
                } catch (Throwable t) {
                    throw t;
                }
            }
            return uri;
        } catch (Exception e) {
            Log.w("BnRDocumentProvider", "getGrantedSingleDocumentUri", e);
            return uri;
        }
    }

    /**
     * Reverses getDocIdForFile: the literal id "root" is the root, otherwise the text after the
     * first colon found from index 1 on is a path relative to the root. That file must resolve
     * inside the root and exist; root:drafts/a.png maps to <root>/drafts/a.png, and an id with no
     * colon throws.
     */
    public static File getFileForDocId(String documentId) throws FileNotFoundException {
        File root = getRootDir();
        if (documentId.equals("root")) {
            return root;
        }
        int indexOf = documentId.indexOf(58, 1);
        if (indexOf >= 0) {
            String substring = documentId.substring(indexOf + 1);
            File file = requireInsideRoot(root, new File(root, substring));
            if (file.exists()) {
                return file;
            }
            throw new FileNotFoundException("Missing file for " + documentId + " at " + file);
        }
        throw new FileNotFoundException("Missing root for ".concat(documentId));
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links, and accepts the root
     * itself or anything under it. The separator is added to the prefix so a sibling such as
     * /data/files2 is not taken for a child of /data/files. The original File is returned, not its
     * canonical form.
     */
    private static File requireInsideRoot(File root, File file) throws FileNotFoundException {
        try {
            String rootPath = root.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            if (path.equals(rootPath) || path.startsWith(prefix)) {
                return file;
            }
        } catch (IOException e) {
            throw new FileNotFoundException("Cannot resolve " + file);
        }
        throw new FileNotFoundException("[" + file + "] is not in rootPath[" + root + "]");
    }

    @Override // android.content.ContentProvider
    public final Bundle call(String method, String arg, Bundle extras) {
        Locale locale = Locale.ENGLISH;
        String extrasText = extras != null ? extras.toString() : "";
        Log.d("BnRDocumentProvider", "call method [" + method + "] arg[" + arg + "] extars[" + extrasText + "]");
        // AppUtils.contextWrapper is set from this provider's context whenever it is found null,
        // before any method is dispatched.
        if (AppUtils.contextWrapper == null) {
            Log.i("BnRDocumentProvider", "getContextWrapper is null, setContextWrapper");
            AppUtils.contextWrapper = new ContextWrapper(getContext());
        }
        if ("getDocumentId".equals(method) && extras != null) {
            ArrayList parcelableArrayList = extras.getParcelableArrayList("com.sec.penup.bnrDocuments.extra.uriPermissions");
            try {
                Bundle result = new Bundle();
                result.putParcelable("uri", findGrantedUri(arg, parcelableArrayList));
                return result;
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(a_2.l("File in ", arg, " is not found."), e);
            }
        }
        return super.call(method, arg, extras);
    }

    /**
     * Converts the path to a document id and scans the UriPermission list in order for one on this
     * authority that covers it: a tree URI whose tree document is a parent of the id, or a
     * document URI with exactly that id. The scan stops at the first match, so at most one of the
     * two is set. A tree match yields a document URI built under that tree; no match throws
     * SecurityException.
     */
    public final Uri findGrantedUri(String path, ArrayList permissions) throws FileNotFoundException {
        String docIdForFile = getDocIdForFile(new File(path));
        UriPermission treePermission = null;
        UriPermission documentPermission = null;
        Iterator it = permissions.iterator();
        while (it.hasNext()) {
            UriPermission permission = (UriPermission) it.next();
            Uri uri = permission.getUri();
            boolean matched = false;
            if ("com.sec.penup.bnrDocuments".equals(uri.getAuthority())) {
                if (DocumentsContract.isTreeUri(uri)) {
                    if (isChildDocument(DocumentsContract.getTreeDocumentId(uri), docIdForFile)) {
                        treePermission = permission;
                        matched = true;
                    }
                } else if (Objects.equals(docIdForFile, DocumentsContract.getDocumentId(uri))) {
                    documentPermission = permission;
                    matched = true;
                }
            }
            if (matched) {
                break;
            }
        }
        if (treePermission != null) {
            return DocumentsContract.buildDocumentUriUsingTree(treePermission.getUri(), docIdForFile);
        }
        if (documentPermission != null) {
            return documentPermission.getUri();
        }
        if (treePermission != null) {
            return DocumentsContract.buildDocumentUriUsingTree(treePermission.getUri(), docIdForFile);
        }
        if (documentPermission != null) {
            return documentPermission.getUri();
        }
        throw new SecurityException("The app is not given any access to the document under path " + path + " with permissions granted in " + permissions);
    }
}
