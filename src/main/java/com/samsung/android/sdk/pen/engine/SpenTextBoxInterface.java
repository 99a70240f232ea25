package com.samsung.android.sdk.pen.engine;

import android.graphics.RectF;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectShape;

/**
 * The SpenTextBoxInterface class provides functions such as setting alignment
 * for the text for a text box and selecting the text.
 */
public interface SpenTextBoxInterface
{
	/**
	 * The ActionListener events are for the text box action.
	 * 
	 */
	public interface ActionListener
	{
		/**
		 * Called when the specified text box gains/loses focus.
		 * 
		 * @param hasFocus
		 *            The value for the gain/loss events (true: gains focus,
		 *            false: loses focus).
		 */
		public void onFocusChanged(boolean hasFocus);

		/**
		 * Called when the selector on the specified text box is clicked.
		 * 
		 * @param objectShape
		 *            The object information for the selector menu.
		 * @see SpenObjectShape
		 */
		public void onMoreButtonDown(SpenObjectShape objectShape);

		/**
		 * Called when the selected text on the specified text box has been
		 * changed.
		 * 
		 * @param selectStart
		 *            The start position for the selected text.
		 * @param selectEnd
		 *            The end position for the selected text.
		 * @return The selection value to specify whether to select text
		 *         (true: selects it, false: cancels selected).
		 */
		public boolean onSelectionChanged(int selectStart, int selectEnd);

		/**
		 * Called when the item setting value for text box has been changed.
		 * 
		 * @param info
		 *            The changed-setting value.
		 */
		public void onSettingTextInfoChanged(SpenSettingTextInfo info);

		/**
		 * Called when the cursor position for text box has been changed.
		 * 
		 * @param rect
		 *            The position and size value of a cursor.
		 */
		public void onUpdateCursorRect(RectF rect);
	}

	/** The default value for left margins. */
	public static final int DEFAULT_BORDER_LEFT_MARGIN = 3;

	/**
	 * The flag value to remove the character limitation from the number of
	 * input characters.
	 */
	public static final int TEXT_INPUT_UNLIMITED = -1;

	/**
	 * Adds text to the ends of the existing text.
	 * 
	 * @param text
	 *            The specified text to add.
	 */
	public void appendText(String text);

	/**
	 * Sets whether to automatically fit the specified text box to the selected
	 * text length.
	 * 
	 * @param fit
	 *            The settings value whether to fit the width value to the
	 *            selected text length.
	 */
	public void fit(boolean fit);

	/**
	 * Gets information about the edit cursor's position.
	 * 
	 * @return The position value of the current cursor for text input.
	 */
	public RectF getCursorRect();

	/**
	 * Gets the entire text inside a text box. If no text exists, {@code null}
	 * is returned.
	 * 
	 * @param includeStyle
	 *            The flag value to include styles for any characters.<br>
	 *            - Styles applicable to any character: Bold, Italic, Underline,
	 *            Strikethrough, and Highlight
	 * 
	 * @return The string value to include all the text within a text box.
	 */
	public String getText(boolean includeStyle);

	/**
	 * Gets the current cursor position for text input.
	 * 
	 * <p>
	 * Use this method when editing text inside a text box.
	 * 
	 * @return The cursor position. (0 means that there are no text characters
	 *         before the cursor position); -1 if no cursor position is set.
	 */
	public int getTextCursorPosition();

	/**
	 * Gets the limit for the number of text input characters. If the value is
	 * TEXT_INPUT_UNLIMITED, there is no limit for the number of text input
	 * characters.
	 * 
	 * @return The limit for the number of text input characters.
	 * @see #TEXT_INPUT_UNLIMITED;
	 */
	public int getTextLimit();

	/**
	 * Gets information about the settings for the text box item.
	 * 
	 * @return The text setting information.
	 */
	public SpenSettingTextInfo getTextSettingInfo();

	/**
	 * Closes the editable text box.
	 */
	public void hideSoftInput();

	/**
	 * Checks whether text can be edited within the text box.
	 * 
	 * @return The editable attribute value of the text box (true: editable,
	 *         false: not editable).
	 */
	public boolean isEditable();

	/**
	 * Checks whether text within text box is selected by the key input.
	 * 
	 * @return The selection status of the text within the text box (true:
	 *         selected, false: not selected).
	 */
	public boolean isSelectByKey();

	/**
	 * Removes text selected within a text box.
	 */
	public void removeText();

	/**
	 * Selects the entire text within a text box.
	 */
	public void selectAllText();

	/**
	 * Sets whether text can be edited within the text box.
	 * 
	 * @param editable
	 *            The editable attribute of the text box (true: editable, false:
	 *            not editable).
	 */
	public void setEditable(boolean editable);

	/**
	 * Sets the margin value for the four sides of a text box.
	 * 
	 * @param left
	 *            The left margin.
	 * @param top
	 *            The top margin.
	 * @param right
	 *            The right margin.
	 * @param bottom
	 *            The bottom margin.
	 */
	public void setMargin(int left, int top, int right, int bottom);

	/**
	 * Sets the specified text selection area within a text box.
	 * 
	 * @param selectionStart
	 *            The start position for the selected text.
	 * @param selectionEnd
	 *            The end position for the selected text.
	 */
	public void setSelection(int selectionStart, int selectionEnd);

	/**
	 * Sets the specified text in a text box.
	 * 
	 * @param text
	 *            The specified text to set in a text box.
	 */
	public void setText(String text);

	/**
	 * Sets drawing setting information on a text box.
	 * 
	 * <p>
	 * The api does not affect at all when called during ACTION_MODE_TEXT_EDIT,
	 * ACTION_MODE_OBJECT_SELECTION, ACTION_MODE_MULTI_SELECTION mode.
	 * 
	 * @param textInfo
	 *            The text setting information to set.
	 */
	public void setTextSettingInfo(SpenSettingTextInfo textInfo);

	/**
	 * Sets the cursor position for text input.
	 * 
	 * <p>
	 * Use this method when editing the text inside a text box.
	 * 
	 * <pre>
	 * 
	 * // set the cursor (name indicates the SpenTextBoxInterface object.)
	 * 
	 * name.setTextCursorPosition(params);
	 * 
	 * // open an edit box
	 * 
	 * name.setEditable(params);
	 * 
	 * // Call the showSoftInput() method
	 * 
	 * name.showSoftInput();
	 * 
	 * </pre>
	 * 
	 * @param cursorPosition
	 *            The position of the cursor. (0 means that there are no text
	 *            characters before the cursor position).
	 */
	public void setTextCursorPosition(int cursorPosition);

	/**
	 * Sets the limit for the number of text input characters.
	 * 
	 * <p>
	 * The default value is TEXT_INPUT_UNLIMITED.
	 * 
	 * <p>
	 * If the value is in a positive number, the limitation is applied right
	 * away in the text box.
	 * 
	 * @param limit
	 *            The limit for the number of text input characters.
	 * @see #TEXT_INPUT_UNLIMITED;
	 */
	public void setTextLimit(int limit);

	/**
	 * Displays the editable text box.
	 */
	public void showSoftInput();
}
