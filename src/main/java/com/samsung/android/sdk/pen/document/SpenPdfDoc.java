package com.samsung.android.sdk.pen.document;

import android.content.Context;

import com.samsung.android.sdk.pen.SpenError;

import java.io.IOException;

/**
 * The pdf document contained in the note document.
 *
 */
public class SpenPdfDoc {
    private static final String TAG = "SpenPdfDoc";
    private static final int MODE_READ_ONLY = 0;
    private static final int MODE_WRITABLE = 1;
    private Context mContext = null;
    private long mHandle = 0;

    private SpenPdfDoc() {
    }

    /**
     * Constructs pdf blank document.
     *
     * @param context
     *            The context of application.
     * @param width
     *            The width of PdfDoc.
     * @param height
     *            The height of PdfDoc.
     * @throws IOException
     *             The exception raises when there is an IO error.
     */
    public SpenPdfDoc(Context context, int width, int height) throws IOException {
        this.mContext = context;
        // The native side is handed the application's files directory as its temporary path, so
        // the context must be non-null and have a files directory.
        if (!PdfDoc_construct1(context.getFilesDir().getAbsolutePath(), width, height)) {
            // Error code 11 becomes a checked IOException and 19 becomes
            // SpenAlreadyClosedException; every other code is handed to SpenError, which decides
            // what unchecked exception to throw.
            switch (SpenError.getError()) {
                case 11:
                    throw new IOException();
                case 19:
                    // The message names SpenPaintingDoc although it is thrown by this class.
                    throw new SpenAlreadyClosedException("SpenPaintingDoc(" + this + ") is already closed.");
                default:
                    SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    /**
     * Constructs pdf document by using exist pdf.
     *
     * @param context
     *            The context of application.
     * @param filePath
     *            The pdf file path.
     * @param type
     *            The pdf document type passed to the pdf engine.
     * @throws IOException
     *             The exception raises when there is an IO error.
     * @throws SpenUnsupportedTypeException
     *             The exception raises when passed filePath has unsupported
     *             file type.
     * @throws SpenInvalidPasswordException
     *             The exception raises when the password is invalid.
     * @throws SpenUnsupportedVersionException
     *             The exception raises when the version is unsupported.
     */
    public SpenPdfDoc(Context context, String filePath, int type) throws IOException,
            SpenUnsupportedTypeException, SpenInvalidPasswordException,
            SpenUnsupportedVersionException {
        this.mContext = context;
        // Documents opened from a file are always opened writable here; MODE_READ_ONLY is never
        // passed by this class.
        if (!PdfDoc_construct2(context.getFilesDir().getAbsolutePath(), filePath, type, MODE_WRITABLE)) {
            switch (SpenError.getError()) {
                case 11:
                    throw new IOException();
                case 19:
                    throw new SpenAlreadyClosedException("SpenPaintingDoc(" + this + ") is already closed.");
                default:
                    SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    /**
     * Binds the blank page at the specified page index.
     *
     * @param pageIndex
     *            The page index to bind the blank page to.
     */
    public void bindBlankPage(int pageIndex) {
        // Binding, removing and getting the blank page share one error path, where only code 19
        // gets the closed-document exception.
        if (!PdfDoc_bindBlankPage(pageIndex)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Closes this PdfDoc. It does not matter whether it is closed or not.
     *
     * @throws IOException
     *             The exception raises when there is an IO error.
     */
    public void close() throws IOException {
        // mHandle starts at 0 and only close or discard set it to -1, so a second close or discard
        // is skipped here and the native close call runs at most once after a success.
        if (mHandle != -1) {
            // Passing false keeps the changes, unlike discard, which goes through its own native
            // call without saving.
            if (!PdfDoc_close(false)) {
                switch (SpenError.getError()) {
                    case 11:
                        throw new IOException();
                    case 19:
                        throw new SpenAlreadyClosedException("SpenPaintingDoc(" + this + ") is already closed.");
                    default:
                        SpenError.ThrowUncheckedException(SpenError.getError());
                }
            }
            // The handle is marked closed only after the native close succeeds, so a thrown
            // exception leaves the document open and close can be called again.
            mHandle = -1;
            mContext = null;
        }
    }

    /**
     * Discards this PdfDoc without saving it.
     *
     * @throws IOException
     *             The exception raises when there is an IO error.
     */
    public void discard() throws IOException {
        if (mHandle != -1) {
            if (!PdfDoc_discard()) {
                switch (SpenError.getError()) {
                    case 11:
                        throw new IOException();
                    case 19:
                        throw new SpenAlreadyClosedException("SpenPaintingDoc(" + this + ") is already closed.");
                    default:
                        SpenError.ThrowUncheckedException(SpenError.getError());
                }
            }
            // As in close, the document counts as released only when the native discard succeeded,
            // so a failed discard can be retried.
            mHandle = -1;
            mContext = null;
        }
    }

    /**
     * Returns the SpenPageDoc with the specified page number.
     *
     * @param pageNum
     *            The number specifying the page to obtain.
     * @return The SpenPageDoc specified by the pageNum.
     */
    public SpenPageDoc getPage(int pageNum) {
        // A null page from the native call means failure, and the error code is turned into an
        // exception instead of returning null to the caller.
        SpenPageDoc spenPageDoc = PdfDoc_getPage(pageNum);
        if (spenPageDoc == null) {
            throwUncheckedException(SpenError.getError());
        }
        return spenPageDoc;
    }

    /**
     * Returns a width of pages.
     *
     * @return The width of the page.
     */
    public int getWidth() {
        return PdfDoc_getWidth();
    }

    /**
     * Returns a height of pages.
     *
     * @return The height of the page.
     */
    public int getHeight() {
        return PdfDoc_getHeight();
    }

    /**
     * Obtains last editing pdf'page index
     *
     * @return The value of last editing pdf'page index.
     */
    public int getLastEditedPageIndex() {
        return PdfDoc_getLastEditedPageIndex();
    }

    /**
     * Indicates whether the pdfDocument is changed.
     *
     * @return It is true if the pdfDocument is changed, otherwise false.
     */
    public boolean isChanged() {
        return PdfDoc_isChanged();
    }

    /**
     * Obtains the blank PDF page.
     *
     * @param width
     *            The width of blank PDF page.
     * @param height
     *            The height of blank PDF page.
     * @return SpenPageDoc of the blank page.
     */
    public SpenPageDoc getBlankPage(int width, int height) {
        SpenPageDoc spenPageDoc = PdfDoc_getBlankPage(width, height);
        // A null page from the native call means failure, and the error code is turned into an
        // exception instead of returning null to the caller.
        if (spenPageDoc == null) {
            throwUncheckedException(SpenError.getError());
        }
        return spenPageDoc;
    }

    /**
     * Removes the blank PDF page.
     */
    public void removeBlankPage() {
        if (!PdfDoc_removeBlankPage()) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Removes the PDF page specified by pageNum.
     *
     * @param pageNum
     *            The number specifying the page to remove.
     */
    public void removePage(int pageNum) {
        if (!PdfDoc_removePage(pageNum)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Saves the document to the specified file path.
     *
     * @param path
     *            A file path to save the document.
     * @throws IOException
     *             The exception raises when there is an IO error.
     */
    public void save(String path) throws IOException {
        // Saving does not change mHandle, so the document stays open and can still be edited,
        // saved again or closed afterwards.
        if (!PdfDoc_save(path)) {
            switch (SpenError.getError()) {
                case 11:
                    throw new IOException();
                case 19:
                    throw new SpenAlreadyClosedException("SpenPdfDoc(" + this + ") is already closed.");
                default:
                    SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    private native void PdfDoc_finalize();

    private native boolean PdfDoc_construct1(String tempPath, int width, int height);

    private native boolean PdfDoc_construct2(String tempPath, String filePath, int type, int mode);

    private native SpenPageDoc PdfDoc_getPage(int pageNum);

    private native int PdfDoc_getWidth();

    private native int PdfDoc_getHeight();

    private native int PdfDoc_getLastEditedPageIndex();

    private native int PdfDoc_getRotation();

    private native boolean PdfDoc_isChanged();

    private native boolean PdfDoc_close(boolean discard);

    private native boolean PdfDoc_discard();

    private native boolean PdfDoc_save(String path);

    private native boolean PdfDoc_bindBlankPage(int pageNum);

    private native SpenPageDoc PdfDoc_getBlankPage(int width, int height);

    private native boolean PdfDoc_removeBlankPage();

    private native boolean PdfDoc_removePage(int pageNum);

    /**
     * Only code 19 is mapped locally to SpenAlreadyClosedException; any other code, including 11,
     * is handed to SpenError, so an IO failure here does not become a checked IOException.
     */
    private void throwUncheckedException(int errCode) {
        switch (errCode) {
            case 19:
                throw new SpenAlreadyClosedException("SpenPdfDoc(" + this
                        + ") is already closed");
            default:
                SpenError.ThrowUncheckedException(errCode);
        }
    }
}
