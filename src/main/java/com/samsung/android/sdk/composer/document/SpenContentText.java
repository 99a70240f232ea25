package com.samsung.android.sdk.composer.document;

import com.samsung.android.sdk.composer.document.textspan.SpenTextSpan;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

import java.util.ArrayList;

/**
 * This class provides various way to manipulate texts.<br>
 * To use SpenContentText instance, the text content type should be set as a content type of the instance.<br>
 */
public class SpenContentText extends SpenContentBase{

    /**
     * Constructs an instance of SpenContentText.<br>
     * The type of SpenContentText instance is always set to the text content type.
     */
    public SpenContentText(){
        // Type 1 marks this content as text; copy() accepts only sources of type 1.
        super(1);
    }

    /**
     * It throws exception according to the error.
     * @param error Denotes the error.
     */
    private void throwUncheckedException(int error) {
        // Error 19 becomes SpenAlreadyClosedException; any other code is left to SpenError.
        if(error == 19)
            throw new SpenAlreadyClosedException("SpenContentText"+ "("+this+")"+" is already closed");
        SpenError.ThrowUncheckedException(error);
    }

    /**
     * This native init is declared, but the constructor here does not call it.
     */
    private native boolean ContentText_init(int contentHandle);

    /**
     * Copies the given text content into this content.
     *
     * @param base the text content to be copied
     */
    @Override
    public void copy(SpenContentBase base) {
        // Rejecting a null or non-text source with error 7 happens before base.getHandle() is
        // called.
        if (base == null || base.getType() != 1) {
            SpenError.ThrowUncheckedException(7);
        }
        if (!ContentText_copy(getHandle(), base.getHandle(), base)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_copy(int destContentHandle, int srcContentHandle, SpenContentBase contentParent);

    /**
     * Append a text span to the text content object<br>
     *
     * @param span The text span
     */
    @Override
    public void appendSpan( SpenTextSpan span ) {
        // The empty success branch pattern: a true result returns quietly, and only false throws
        // the last SpenError code.
        if (!ContentText_appendSpan(getHandle(), span)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_appendSpan(int contentHandle, SpenTextSpan newSpan);

    /**
     * Notify SDK to DONE parsing text to set the cursor position<br>
     */
    public void doneParsingText() {
        // There is no result to check here, so nothing is thrown on failure; isParsedText()
        // reports the state afterwards.
        ContentText_doneParsingText(getHandle());
    }

    private native void ContentText_doneParsingText(int contentHandle);

    /**
     * Get text span based on the query opion<br>
     *
     * @param options the query option
     * @param c input character to be checked
     * @return list of matching text spans
     */
    @Override
    public ArrayList<SpenTextSpan>
    findSpan( int options, int c ) {
        // Both options and c go to the native side unchanged; their meaning is set by the native
        // implementation.
        return ContentText_findSpan( getHandle(), options, c);
    }

    private native ArrayList<SpenTextSpan> ContentText_findSpan(int contentHandle, int options, int c);

    /**
     * Get current cursor position<br>
     *
     * @return current cursor position
     */
    public int getCursorPosition() {
        return ContentText_getCursorPosition(getHandle());
    }


    private native int ContentText_getCursorPosition(int contentHandle);

    /**
     * Get the hint text of the text content object<br>
     *
     * @return hint text
     */
    public String getHintText() {
        return ContentText_getHintText(getHandle());
    }

    private native String ContentText_getHintText(int contentHandle);

    /**
     * Get the hint text color of the text content object<br>
     *
     * @return hint text color
     */
    public int getHintTextColor() {
        return ContentText_getHintTextColor(getHandle());
    }

    private native int ContentText_getHintTextColor(int contentHandle);

    /**
     * Get the hint text size of the text content object<br>
     *
     * @return hint text size
     */
    public float getHintTextSize() {
        return ContentText_getHintTextSize(getHandle());
    }

    private native float ContentText_getHintTextSize(int contentHandle);

    /**
     * Get the hint text style of the text content object<br>
     *
     * @return hint text style
     */
    public int getHintTextStyle() {
        return ContentText_getHintTextStyle(getHandle());
    }

    private native int ContentText_getHintTextStyle(int contentHandle);

    /**
     * Get paragraph number<br>
     *
     * @return paragraph number
     */
    public int getParagraphNumber() {
        return ContentText_getParagraphNumber(getHandle());
    }

    private native int ContentText_getParagraphNumber(int contentHandle);

    /**
     * Get the list of text spans<br>
     *
     * @return list of text span
     */
    @Override
    public ArrayList<SpenTextSpan> getSpan()  {
        return ContentText_getSpan( getHandle() );
    }

    private native ArrayList<SpenTextSpan> ContentText_getSpan(int contentHandle);

    /**
     * Insert text to the specified position of the text content object<br>
     *
     * @param rawText text to be inserted
     * @param pos position where text is inserted
     */
    public void insertText( String rawText, int pos ){
        // Position checks are left to the native side, so a bad pos surfaces as the unchecked
        // exception for the reported error.
        if(ContentText_insertText( getHandle(), rawText, pos )){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_insertText( int contentHandle, String rawText, int pos);

    /**
     * Insert text with the current cursor position of the text content object<br>
     *
     * @param text text to be inserted
     */
    public void insertTextAtCursor( String text) {
        // The text goes in at the position getCursorPosition() reports.
        if (ContentText_insertTextAtCursor(getHandle(), text)) {

        } else {
            throwUncheckedException(SpenError.getError());
        }

    }

    private native boolean ContentText_insertTextAtCursor( int contentHandle, String rawText);

    /**
     * Whether the hint text is enabled or not<br>
     *
     * @return true if hint text is enabled<br>
    *           false if hint text is disabled<br>
     */
    public boolean isHintTextEnabled() {
        return ContentText_isHintTextEnabled(getHandle());
    }

    private native boolean ContentText_isHintTextEnabled(int contentHandle);

    /**
     * Whether the text object already parse text or not to set the cursor position
     *
     * @return true if text object already parse text<br>
     *         false if not yet<br>
     */
    public boolean isParsedText() {
        return ContentText_isParsedText(getHandle());
    }

    private native boolean ContentText_isParsedText(int contentHandle);

    /**
     * Remove all the text of the text content object<br>
     */
    public void removeAllText() {
        // A failure throws; the text is not left partly removed without notice on this path.
        if( ContentText_removeAllText( getHandle() ) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_removeAllText(int contentHandle);

    /**
     * Remove the text span<br>
     *
     * @param span The text span that will be removed
     */
    @Override
    public void removeSpan(SpenTextSpan span) {
        if (ContentText_removeSpan(getHandle(), span)) {

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_removeSpan(int contentHandle, SpenTextSpan span);

    /**
     * Remove text of the text content object<br>
     *
     * @param positionStart start position of the text to be removed
     * @param positionEnd end position of the text to be removed
     */
    public void removeText (int positionStart, int positionEnd) {
        // Range limits, such as start not being after end, are not checked here; the native result
        // decides whether to throw.
        if(ContentText_removeText( getHandle(), positionStart, positionEnd)){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_removeText(int contentHandle, int start, int end);

    /**
     * Replace the provided raw text to the text content object<br>
     *
     * @param rawText replacement text
     * @param positionStart start position of the text to be replaced
     * @param positionEnd end position of the text to be replaced
     */
    public void replaceText(String rawText, int positionStart, int positionEnd)  {
        // The replacement covers positionStart to positionEnd, and the bounds are checked only on
        // the native side.
        if(ContentText_replaceText( getHandle(), rawText, positionStart, positionEnd)){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_replaceText( int contentHandle, String rawText, int positionStart, int positionEnd);

    /**
     * Set current cursor position of the text content object<br>
     *
     * @param pos cursor position to be set
     */
    public void setCursorPosition(int pos) {
        // A cursor position the native side rejects throws instead of being clamped here.
        if(ContentText_setCursorPosition( getHandle(), pos )){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_setCursorPosition(int contentHandle, int pos);

    /**
     * Set the hint text of the text content object<br>
     * Hint text is a temporary text that can be displayed when the text content is empty.<br>
     *
     * @param hintText hint text
     */
    public void setHintText(String hintText) {
        // The hint text is the placeholder shown while the content is empty, and whether it shows
        // depends on setHintTextEnabled.
        if( ContentText_setHintText( getHandle(), hintText) ) {

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_setHintText(int contentHandle, String hintText);

    /**
     * Set the hint text color of the text content object<br>
     *
     * @param color hint text color
     */
    public void setHintTextColor(int color) {
        if(ContentText_setHintTextColor( getHandle(), color)){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_setHintTextColor( int contentHandle, int color);

    /**
     * Disable or enable the hint text of the text content object<br>
     * Hint text is a temporary text that can be displayed when the text content is empty.<br>
     *
     * @param enabled whether the hint text is enabled or not
     *                true if hint text is enabled<br>
     *                false if hint text is disabled<br>
     */
    public void setHintTextEnabled(boolean enabled) {
        // Enabling only controls display; the stored hint text, color, size and style are set
        // separately.
        if(ContentText_setHintTextEnabled( getHandle(), enabled)){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_setHintTextEnabled(int contentHandle, boolean enabled);

    /**
     * Set the hint text size of the text content object<br>
     *
     * @param size hint text size
     */
    public void setHintTextSize(float size) {
        if( ContentText_setHintTextSize( getHandle(), size ) ){
        }else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_setHintTextSize(int contentHandle, float size);

    /**
     * Set the hint text style of the text content object<br>
     *
     * @param style hint text style
     */
    public void setHintTextStyle(int style) {
        // The style is expected to be a bitmask of the STYLE_ constants below, e.g. BOLD|UNDERLINE
        // = 0x1|0x4 = 0x5.
        if (ContentText_setHintTextStyle(getHandle(), style)) {

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_setHintTextStyle(int contentHandle, int style);

    /**
     * Set the paragraph number of the text content object<br>
     *
     * @param number paragraph number
     */
    public void setParagraphNumber(int number) {
        if( ContentText_setParagraphNumber( getHandle(), number )) {

        } else {
            throwUncheckedException(SpenError.getError());
        }

    }

    private native boolean ContentText_setParagraphNumber(int contentHandle, int number);

    /**
     * Set the text span list<br>
     *
     * @param spanList The text span list
     */
    @Override
    public void setSpan( ArrayList<SpenTextSpan> spanList) {
        // The whole list goes in one native call; a failure throws.
        if( ContentText_setSpan(getHandle(), spanList) ){

        } else {
            throwUncheckedException(SpenError.getError());
        }
    }

    private native boolean ContentText_setSpan(int contentHandle, ArrayList<SpenTextSpan> spanList);

    /**
     * The style flags are separate bits so they can be combined with OR; STYLE_NONE (0) means no
     * bits are set.
     */
    public static final int STYLE_NONE = 0x00000000;

    public static final int STYLE_BOLD = 0x00000001;

    public static final int STYLE_ITALIC = 0x00000002;

    public static final int STYLE_UNDERLINE = 0x00000004;

}
