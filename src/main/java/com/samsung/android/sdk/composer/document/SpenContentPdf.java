package com.samsung.android.sdk.composer.document;

import android.content.Context;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;
import com.samsung.android.sdk.pen.document.SpenPdfDoc;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This class provides various way to manipulate PDF contents.<br>
 * To use SpenContentPdf instance, the PDF content type should be set as a content type of the instance.<br>
 */
public class SpenContentPdf extends SpenContentBase{
    /**
     * Constructs an instance of SpenContentPdf.<br>
     * The type of SpenContentPdf instance is always set to the PDF content type.
     */
    public SpenContentPdf (){
        // Type 8 marks this content as PDF; copy() accepts only sources whose getType() is also 8.
        super(8);
        // Unlike the other content classes, this constructor runs native init at once and throws
        // if it fails, so a half-set-up instance is never returned.
        if( !ContentPdf_init( getHandle() ) ){
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * It throws exception according to the error.
     * @param error Denotes the error.
     */
    private void throwUncheckedException(int error) {
        // Error 19 becomes a SpenAlreadyClosedException naming this instance; every other code
        // goes to SpenError's generic mapping.
        if(error == 19)
            throw new SpenAlreadyClosedException("SpenContentPdf"+ "("+this+")"+" is already closed");
        SpenError.ThrowUncheckedException(error);
    }

    private native boolean ContentPdf_init(int contentHandle);

    /**
     * Copies the given PDF content into this content.
     * @param base the PDF content to be copied
     */
    @Override
    public void copy(SpenContentBase base) {
        // A null source or one of another type fails with error 7 before the handle is read, so
        // base.getHandle() is never called on null.
        if( base == null || base.getType() != 8 ){
            SpenError.ThrowUncheckedException(7);
        }
        // The source object is passed along with its handle.
        if( !ContentPdf_copy( getHandle(), base.getHandle(), base ) ){
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentPdf_copy(int destContentHandle, int srcContentHandle, SpenContentBase contentParent);

    /**
     * Sets rect
     * @param rect rect of the PDF object
     */
    public void setObjectRect(RectF rect) {
        if( !ContentPdf_setObjectRect( getHandle(), rect ) ){
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentPdf_setObjectRect(int contentHandle, RectF rect);

    /**
     * Gets rect
     * @return rect of the PDF object
     */
    public RectF getObjectRect() {
        return ContentPdf_getObjectRect( getHandle() );
    }

    private native RectF ContentPdf_getObjectRect(int contentHandle);

    /**
     * Add bookmark of page
     * @param pageNumber page number of page including bookmark
     */
    public void addBookmark( int pageNumber ){
        // The empty branch means success; only a false result throws, using the error the native
        // side left in SpenError.
        if( ContentPdf_addBookmark( getHandle(), pageNumber ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentPdf_addBookmark(int contentHandle, int pageNumber);

    /**
     * Attach PDF file
     * @param pdfFilePath file path of the pdf file to be set
     */
    public void attachPdfFile(String pdfFilePath) {
        if( !ContentPdf_attachPdfFile( getHandle(), pdfFilePath ) ){
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentPdf_attachPdfFile(int contentHandle, String pdfFilePath);

    /**
     * Attach SPD file for PDF document
     * @param spdFilePath file path of the spd file to be set
     */
    public void attachSpdFile( String spdFilePath ) {
        if( !ContentPdf_attachSpdFile( getHandle(), spdFilePath ) ){
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentPdf_attachSpdFile(int contentHandle, String spdFilePath);

    /**
     * Checks the bookmark of the page
     * @param pageNumber the page number to be checked
     * @return true when the page is bookmarked<br>
     *         false when the page is not bookmarked
     */
    public boolean hasBookmark(int pageNumber){
        return ContentPdf_hasBookmark( getHandle(), pageNumber);
    }

    private native boolean ContentPdf_hasBookmark(int contentHandle, int pageNumber);

    /**
     * Get attached PDF file
     * @return file path of attached PDF
     */
    public String getAttachedPdfFile(){
        return ContentPdf_getAttachedPdfFile(getHandle());
    }

    private native String ContentPdf_getAttachedPdfFile(int contentHandle);

    /**
     * Get attached SPD file
     * @return file path of attached SPD
     */
    public String getAttachedSpdFile(){
        return ContentPdf_getAttachedSpdFile( getHandle() );
    }

    private native String ContentPdf_getAttachedSpdFile(int contentsHandle);

    /**
     * Gets the list of bookmarks
     * @return list of page number including bookmarks
     */
    public ArrayList<Integer> getBookmarkList(){
        return ContentPdf_getBookmarkList(getHandle());
    }

    private native ArrayList<Integer> ContentPdf_getBookmarkList(int handle);

    /**
     * Gets the page count of PDF
     * @return PDF page count
     */
    public int getPdfPageCount() {
        return ContentPdf_getPdfPageCount( getHandle() );
    }

    private native int ContentPdf_getPdfPageCount(int contentHandle);

    /**
     * Remove bookmark of the page
     * @param pageNumber page number of page to remove bookmark
     */
    public void removeBookmark( int pageNumber ){
        if( ContentPdf_removeBookmark( getHandle(), pageNumber ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentPdf_removeBookmark(int contentHandle, int pageNumber);

    /**
     * Delete all bookmarks
     */
    public void removeAllBookmark(){
        if( ContentPdf_removeAllBookmark( getHandle() ) ){

        }else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentPdf_removeAllBookmark(int contentHandle);

    /**
     * Sets the page count of PDF
     * @param pageCount the page count to be set
     */
    public void setPdfPageCount(int pageCount) {
        if( ContentPdf_setPdfPageCount( getHandle(), pageCount ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentPdf_setPdfPageCount(int contentHandle, int pageCount);

    /**
     * Create PDF document for rendering
     * @param context Context
     * @param width page width
     * @param height page height
     * @return SpenPdfDoc instance
     */
    public SpenPdfDoc createPdfDoc (Context context, int width, int height) throws IOException {
        SpenPdfDoc pdfDoc;

        // The app's files directory is passed as the typeface directory, so the context must not
        // be null.
        pdfDoc = ContentPdf_createPdfDoc( getHandle(), context.getFilesDir().getAbsolutePath(), width, height );
        // A null document does not always throw: codes other than 11, 19, 5, 7 and 8 fall through,
        // and null is returned to the caller.
        if( pdfDoc == null ) {
            switch (SpenError.getError()) {
                case 11:
                    // Error 11 is the only one reported as a checked IOException.
                    throw new IOException();
                case 19:
                    throw new SpenAlreadyClosedException("SpenPdfDoc" + "(" + this + ")" + " is already closed.");
                case 5:
                case 7:
                case 8:
                    // Error codes 5, 7 and 8 are rethrown through SpenError's mapping.
                    SpenError.ThrowUncheckedException(SpenError.getError());
                    break;
                default:
                    break;
            }
        }

        return pdfDoc;
    }

    private native SpenPdfDoc ContentPdf_createPdfDoc( int contentHandle, String typefaceDirFullPath, int pageWidth, int pageHeight);

    /**
     * Clear the resources and file created by SpenPdfDoc that was created by createPdfDoc() function.
     */
    public void closePdfDoc () throws IOException {
        // False is passed as the isDeleted flag, unlike deletePdfDoc, which has its own native
        // call.
        if( !ContentPdf_closePdfDoc( getHandle(), false ) ){
            switch (SpenError.getError()) {
                case 19:
                    throw new SpenAlreadyClosedException("PdfDoc" + "(" + this + ")" + " is already closed.");
                case 11:
                    throw new IOException();
                default:
                    // Any failure code other than 19 or 11 is still thrown, so closePdfDoc never
                    // fails silently.
                    SpenError.ThrowUncheckedException(SpenError.getError());
                    break;
            }
        }
    }

    private native boolean ContentPdf_closePdfDoc( int contentHandle, boolean isDeleted );

    public void deletePdfDoc() {
        // Unlike closePdfDoc and discardPdfDoc, failure here is always unchecked; error 11 does
        // not become an IOException.
        if( !ContentPdf_deletePdfDoc( getHandle() ) ) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentPdf_deletePdfDoc( int contentHandle );

    public void discardPdfDoc() throws IOException {
        if( !ContentPdf_discardPdfDoc( getHandle() ) ) {
            // Same error mapping as closePdfDoc: 19 means already closed, 11 is an IOException,
            // anything else is unchecked.
            switch (SpenError.getError()) {
                case 19:
                    throw new SpenAlreadyClosedException("PdfDoc" + "(" + this + ")" + " is already closed.");
                case 11:
                    throw new IOException();
                default:
                    SpenError.ThrowUncheckedException(SpenError.getError());
                    break;
            }
        }
    }

    private native boolean ContentPdf_discardPdfDoc( int contentHandle );

    /**
     * Get created PDF document
     * @return SpenPdfDoc instance
     */
    public SpenPdfDoc getPdfDoc () {
        // No error check here; the native result is returned as is.
        return ContentPdf_getPdfDoc( getHandle() );
    }

    private native SpenPdfDoc ContentPdf_getPdfDoc( int contentHandle );
}
