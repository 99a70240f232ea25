package com.samsung.android.sdk.composer.document;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

/**
 * This class provides various way to manipulate web contents.<br>
 * To use SpenContentWeb instance, the web content type should be set as a content type of the instance.<br>
 */
public class SpenContentWeb extends SpenContentBase{
    /**
     * Constructs an instance of SpenContentWeb.<br>
     * The type of SpenContentWeb instance is always set to the web content type.
     */
    public SpenContentWeb(){
        // Type 5 marks web content; copy() requires a source of type 5.
        super(5);
    }

    private void throwUncheckedException(int error) {
        // Error 19 is reported as already closed; every other code uses SpenError's mapping.
        if(error == 19)
            throw new SpenAlreadyClosedException("SpenContentWeb"+ "("+this+")"+" is already closed");
        SpenError.ThrowUncheckedException(error);
    }

    private native boolean ContentWeb_init(int contentHandle);

    /**
     * Copies the given web content into this content.<br>
     *
     * @param base the web content to be copied
     */
    @Override
    public void copy(SpenContentBase base) {
        // A null or non-web source fails with error 7 before its handle is used.
        if( base == null || base.getType() != 5 ){
            SpenError.ThrowUncheckedException(7);
        }
        if( !ContentWeb_copy( getHandle(), base.getHandle(), base ) ){
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentWeb_copy(int destContentHandle, int srcContentHandle, SpenContentBase contentParent);

    /**
     * Sets the title of the web object.<br>
     *
     * @param title Denotes the title you want to assign.
     */

    public void setTitle( String title ){
        // The success branch is empty: only a native failure leads to a throw.
        if( ContentWeb_setTitle( getHandle(), title ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentWeb_setTitle( int contentHandle, String title);

    /**
     * Sets the url of the web object.<br>
     *
     * @param webUri Denotes the url you want to assign.
     */

    public void setUri( String webUri ){
        if( ContentWeb_setUri( getHandle(), webUri ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentWeb_setUri( int contentHandle, String webUri);

    /**
     * Sets the ImageType of the web object.<br>
     *
     * @param imageType Denotes the type of web object image to represent.
     */

    public void setImageTypeId( int imageType ){
        // The image type id is stored as given; getImageTypeId returns it.
        if( ContentWeb_setImageTypeId( getHandle(), imageType ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentWeb_setImageTypeId( int contentHandle, int imageType);

    /**
     * Sets the html body of the web object.<br>
     *
     * @param body Denotes the html source to represent the web page contents.
     */

    public void setBody( String body ){
        // The body is the inline HTML source; hasHTML() reports whether the object has one.
        if( ContentWeb_setBody( getHandle(),  body ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentWeb_setBody( int contentHandle, String body);

    /**
     * Attaches the html file to the web object.<br>
     *
     * @param webHtml Denotes the object file path.
     */

    public void attachHTMLFile( String webHtml ){
        // attachHTMLFile takes a file path, separate from the inline body given to setBody.
        if( ContentWeb_attachHTMLFile( getHandle(), webHtml ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentWeb_attachHTMLFile( int contentHandle, String webHtml);


    /**
     * Returns the attached file of the web object.<br>
     *
     */

    public String getAttachedHTMLFile(){
        return ContentWeb_getAttachedHTMLFile(getHandle());
    }

    private native String ContentWeb_getAttachedHTMLFile(int contentHandle);

    /**
     * Returns the title of the web object.<br>
     *
     */

    public String getTitle(){
        return ContentWeb_getTitle( getHandle() );
    }


    private native String ContentWeb_getTitle(int contentHandle);

    /**
     * Returns the body of the web object.<br>
     *
     */

    public String getBody(){
        return ContentWeb_getBody( getHandle() );
    }

    private native String ContentWeb_getBody(int contentHandle);

    /**
     * Returns the url of the web object.<br>
     *
     */

    public String getUri(){
        return ContentWeb_getUri( getHandle() );
    }

    private native String ContentWeb_getUri(int contentHandle);

    /**
     * Returns the image type id of this web object.<br>
     *
     * @see {@link SpenContentWeb#setImageTypeId(int)}
     * @return web object image type Id
     */

    public int getImageTypeId(){
        return ContentWeb_getImageTypeId( getHandle() );
    }

    private native int ContentWeb_getImageTypeId(int contentHandle);

    /**
     * Returns whether the web object has an html body or not.<br>
     *
     */

    public boolean hasHTML(){
        // No error check: the native boolean is returned directly.
        return ContentWeb_hasHTML( getHandle() );
    }

    private native boolean ContentWeb_hasHTML(int contentHandle);
}
