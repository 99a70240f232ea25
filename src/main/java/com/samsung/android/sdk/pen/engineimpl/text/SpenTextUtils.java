/*
 * Static helpers for the text-editing engine. They read and write the style spans and paragraph
 * records of a SpenObjectShape, send cursor and composing state to the input method, find word
 * boundaries, and map document rectangles to screen space. Each style setter appends a new span or
 * paragraph record and never edits an existing one. The readers let entries later in the returned
 * list take precedence. Paragraph records are addressed by paragraph index, which getEnterCount
 * derives from a character offset by counting CR and LF characters before it. Span records use
 * character offsets directly.
 */
package com.samsung.android.sdk.pen.engineimpl.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.textspan.SpenAlignmentParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenBoldSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenBulletParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenFontNameSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenFontSizeSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenForegroundColorSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenItalicSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenLineSpacingParagraph;
import com.samsung.android.sdk.pen.document.textspan.SpenTextParagraphBase;
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;
import com.samsung.android.sdk.pen.document.textspan.SpenUnderlineSpan;
import com.samsung.android.sdk.pen.engineimpl.inputmethod.SpenInputConnection;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Utility class for text
 *
 */
public class SpenTextUtils
{
	private static final String	TAG = "SpenTextUtils";
	
	/**
	 * setDefaultParagraphAlign splits paragraphs on LF_CHAR, and both CR and LF count as line
	 * breaks in getEnterCount, getWord and getNextWordPos.
	 */
	public static final char CR_CHAR = 0x000D; /* "\r" */
	public static final char LF_CHAR = 0x000A; /* "\n" */
	public static final char SPACE_CHAR = 0x0020; /* " " */
	public static final char TAB_CHAR = 0x0009; /* "\t" */

	public static final float EPSILON = 0.0000001f;

	/**
	 * Viewport state read by relativeCoordinate. A document coordinate p maps to the frameRect
	 * origin plus (p - pan) * zoomRatio.
	 */
	public static class CoordinateInfo
	{
		public PointF	pan;
		public float	zoomRatio;
		public RectF	frameRect;
		public int		textSettingHeight;

		/**
		 * pan and frameRect are allocated once here so that reset can overwrite them in place
		 * instead of replacing the objects.
		 */
		public CoordinateInfo()
		{
			pan = new PointF();
			frameRect = new RectF();
			reset();
		}

		/**
		 * Gives the identity mapping: zero pan, zoom 1 and an empty frame at the origin, so
		 * relativeCoordinate then copies rect unchanged.
		 */
		public void reset()
		{
			pan.set(0, 0);
			zoomRatio = 1;
			frameRect.set(0, 0, 0, 0);
			textSettingHeight = 0;
		}
	}

	/**
	 * True if the value is the high (first) unit of a surrogate pair.
	 * @param b The value to be verified
	 * @return True if the value is the high unit of a surrogate pair.
	 *         False otherwise
	 */
	public static boolean isHighSurrogateByte(int b)
	{
		// The mask keeps the top six bits of a 16-bit unit, so only 0xD800 to 0xDBFF match. For
		// example, 0xD83D & 0xFC00 = 0xD800 gives true, while 0xDC00 & 0xFC00 = 0xDC00 gives
		// false.
		return ((b & 0xFC00) == 0xD800);
	}

	/**
	 * Picks the auto-capitalization mode from the text before the cursor, always with autotext
	 * off. Sentence capitalization is used when there is no text or the text ends in a newline,
	 * and none is used otherwise.
	 */
	public static TextKeyListener getKeyListener(String inputText)
	{
		TextKeyListener tkl = null;

		if (inputText != null
			&& inputText.length() > 0)
		{
			// A trailing '\n' means the cursor starts a new line. For example, "abc\n" gives
			// SENTENCES and "abc" gives NONE.
			if (inputText.charAt(inputText.length() - 1) == '\n')
			{
				tkl = TextKeyListener.getInstance(false, TextKeyListener.Capitalize.SENTENCES);
			}
			else
			{
				tkl = TextKeyListener.getInstance(false, TextKeyListener.Capitalize.NONE);
			}
		}
		else
		{
			tkl = TextKeyListener.getInstance(false, TextKeyListener.Capitalize.SENTENCES);
		}

		return tkl;
	}

	/**
	 * Replaces the whole editable with org followed by comp and puts the cursor between the two
	 * parts. For example, org "ab" and comp "c" give content "abc" with the cursor at 2.
	 */
	public static void initEditable(Editable editable, String org, String comp)
	{
		String bodyText = "";

		if (org != null && org.length() > 0)
		{
			bodyText = org;
		}

		if (comp != null && comp.length() > 0)
		{
			bodyText += comp;
		}

		if (bodyText.length() > 0)
		{
			editable.replace(0, editable.length(), bodyText);
			// When org is null but comp is not, the text is replaced and the existing selection is
			// left as it is.
			if (org != null && editable.length() >= org.length())
			{
				Selection.setSelection(editable, org.length());
			}
		}
		else
		{
			// When both parts are null or empty, the content is emptied and the cursor goes to 0.
			editable.clear();
			Selection.setSelection(editable, 0);
		}
	}

	/**
	 * Sends the current selection and composing range to the input method. Nothing is sent unless
	 * the IME is active for this view and no batch edit is open on the connection. This means the
	 * IME only hears about positions once the outermost batch edit has ended.
	 */
	public static void updateSelection(View view, SpenInputConnection inputConnection, Editable editable)
	{
		Log.i(TAG, "updateSelection()");

		if (view == null || inputConnection == null || editable == null)
		{
			return;
		}

		InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		if (inputMethodManager != null 
				&& inputMethodManager.isActive(view) 
				&& inputConnection != null 
				&& inputConnection.getBatchEditNesting() <= 0)
		{
			int selStart;
			int selEnd;

			selStart = Selection.getSelectionStart(editable);
			selEnd = Selection.getSelectionEnd(editable);

			int candStart = -1;
			int candEnd = -1;

			// An empty editable cannot hold a composing region, so -1/-1 is reported to mean "no
			// composing text".
			if (editable.length() > 0)
			{
				candStart = SpenInputConnection.getComposingSpanStart(editable);
				candEnd = SpenInputConnection.getComposingSpanEnd(editable);
			}

			Log.d(TAG, "updateSelection() selStart : " + selStart 
					+ ", selEnd : " + selEnd 
					+ ", candStart : " + candStart 
					+ ", candEnd : " + candEnd);

			inputMethodManager.updateSelection(view, selStart, selEnd, candStart, candEnd);
		}
	}

	/**
	 * charSequence is set as the before-text, so callers pass the text as it was before the edit.
	 * fromIndex, removedCount and addedCount describe the edit against that text. view must not be
	 * null.
	 */
	public static void sendAccessibilityEventTypeViewTextChanged(View view, CharSequence charSequence, int fromIndex, int removedCount, int addedCount)
	{
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
		event.setFromIndex(fromIndex);
		event.setRemovedCount(removedCount);
		event.setAddedCount(addedCount);
		event.setBeforeText(charSequence);
		view.sendAccessibilityEventUnchecked(event);
	}

	/**
	 * Copies alignment, line spacing and bullet type into info from paragraph records that cover
	 * every paragraph touched by the character range. A field is written only when a covering
	 * record exists, so caller-set values stay otherwise. The list is walked forward, so a later
	 * covering record overwrites an earlier one.
	 */
	public static void getParagraphSettingInfo(SpenObjectShape text, int startPos, int endPos, SpenSettingTextInfo info)
	{
		// Character offsets become paragraph indices. For "a\nb" with startPos 0 and endPos 3, the
		// indices are 0 and 1. A record spanning 0..1 then does not cover paragraph 1 and is
		// ignored, while a record spanning 0..2 applies.
		int startParagraphNum = getEnterCount(text, startPos, true);
		int endParagraphNum = getEnterCount(text, endPos, true);
		SpenTextParagraphBase textParagraph = null;
		ArrayList<SpenTextParagraphBase> textParagraphList = text.getTextParagraph();

		if (textParagraphList != null)
		{
			for (Iterator<SpenTextParagraphBase> iterator = textParagraphList.iterator(); iterator.hasNext();)
			{
				textParagraph = iterator.next();

				// type 3: alignment, type 4: line spacing
				if (textParagraph.getType() == 3)
				{
					// A record's end is exclusive: it covers paragraphs start through end - 1.
					if (startParagraphNum >= textParagraph.getStart() && endParagraphNum < textParagraph.getEnd())
					{
						info.align = ((SpenAlignmentParagraph) textParagraph).getAlignment();
					}
				}
				else if (textParagraph.getType() == 4)
				{
					if (startParagraphNum >= textParagraph.getStart() && endParagraphNum < textParagraph.getEnd())
					{
						info.lineSpacingType = ((SpenLineSpacingParagraph) textParagraph).getLineSpacingType();
						info.lineSpacing = ((SpenLineSpacingParagraph) textParagraph).getLineSpacing();
					}
				}
				else if (textParagraph instanceof SpenBulletParagraph)
				{
					if (startParagraphNum >= textParagraph.getStart() && endParagraphNum < textParagraph.getEnd())
					{
						info.bulletType = ((SpenBulletParagraph) textParagraph).getBulletType();
					}
				}
			}
		}
	}

	/**
	 * Appends a new alignment record over the paragraph indices [start, end). Older overlapping
	 * records remain in the list. A null shape is ignored.
	 */
	public static void setParagraphAlign(SpenObjectShape text, int align, int start, int end)
	{
		Log.d(TAG, "setParagraphAlign()\n" + "align = " + align + ", start = " + start + ", end = " + end);

		if (text != null)
		{
			SpenAlignmentParagraph alignTextParagraph = new SpenAlignmentParagraph();

			alignTextParagraph.setPosition(start, end);
			alignTextParagraph.setAlignment(align);
			text.appendTextParagraph(alignTextParagraph);
		}
	}

	/**
	 * Appends a bullet record over the paragraph indices [start, end). isBullet treats bullet type
	 * 0 as "no bullet".
	 */
	public static void setParagraphBullet(SpenObjectShape text, int type, int start, int end)
	{
		Log.d(TAG, "setParagraphBullet()\n" + "type = " + type + ", start = " + start + ", end = " + end);

		if (text != null)
		{
			SpenBulletParagraph bulletTextParagraph = new SpenBulletParagraph();

			bulletTextParagraph.setPosition(start, end);
			bulletTextParagraph.setBulletType(type);
			text.appendTextParagraph(bulletTextParagraph);
		}
	}

	/**
	 * Appends a line-spacing record of the given type and value over the paragraph indices [start,
	 * end).
	 */
	public static void setParagraphSpacing(SpenObjectShape text, int type, int start, int end, float value)
	{
		Log.d(TAG, "setParagraphSpacing()\n" + " type = " + type + ", start = " + start + ", end = " + end
				+ ", spacing = " + value);

		if (text != null)
		{
			SpenLineSpacingParagraph spacingTextParagraph = new SpenLineSpacingParagraph();

			spacingTextParagraph.setPosition(start, end);
			spacingTextParagraph.setLineSpacingType(type);
			spacingTextParagraph.setLineSpacing(value);
			text.appendTextParagraph(spacingTextParagraph);
		}
	}
	
	/**
	 * Gives every line an alignment record when the shape has no alignment record at all. Each
	 * line gets right alignment (1) when SpenEngineUtil.isRTL reports it as right-to-left, and
	 * left alignment (0) otherwise. The method returns true only when records were appended. It
	 * returns false for a null shape, empty text, or text that already has an alignment record.
	 */
	public static boolean setDefaultParagraphAlign(SpenObjectShape text, boolean isDefaultRTL)
	{
		Log.d(TAG, "setDefaultParagraphAlign() isDefaultRTL = " + isDefaultRTL);
		boolean isApply = false;
		
		if (text != null)
		{
			String bodyText = text.getText();
			if(!TextUtils.isEmpty(bodyText))
			{
				// The search covers the full text, so a single alignment record anywhere blocks
				// all default alignment.
				ArrayList<SpenTextParagraphBase> textParagraphList = text.findTextParagraph(0, bodyText.length());
				boolean hasAlignParagraph = false;
				if (textParagraphList != null && textParagraphList.size() > 0)
				{
					for (SpenTextParagraphBase paragraph : textParagraphList)
					{
						if (paragraph instanceof SpenAlignmentParagraph)
						{
							hasAlignParagraph = true;
							break;
						}
					}
				}
				if(!hasAlignParagraph)
				{
					// String.split drops trailing empty strings, so a final empty line after a
					// trailing LF gets no record. Text made only of LFs, such as "\n\n", yields an
					// empty array and takes the else branch.
					String[] textArray = bodyText.split(String.valueOf(LF_CHAR));
					if(textArray.length > 0)
					{
						int pos = 0;
						for(String str : textArray)
						{
							int start = pos + str.length();
							// pos is the character offset where the current line starts, and
							// startOffset is that line's paragraph index. For "ab\ncd", the second
							// line starts at pos 3 and so gets index 1.
							int startOffset = SpenTextUtils.getEnterCount(text, pos, true);
							
							// 1: right, 0: left
							int align = (SpenEngineUtil.isRTL(str, isDefaultRTL) ? 1 : 0);
							
							SpenTextUtils.setParagraphAlign(text, align, startOffset, startOffset + 1);
							
							// +1 for '\n' or '\r'
							for (int i = start; i < bodyText.length(); i++)
							{
								// Both branches break, so only the single character at start is
								// checked. The line-break character is stepped over, and pos moves
								// to the first character of the next line.
								if (bodyText.charAt(i) == LF_CHAR || bodyText.charAt(i) == CR_CHAR)
								{
									start += 1;
									break;
								}
								else
								{
									break;
								}
							}
							
							pos = start;
						}
						isApply = true;
					}
					else
					{
						// Only reached when the text is all LFs. One record is then placed on
						// paragraph 0, judged from the whole text.
						int align = (SpenEngineUtil.isRTL(bodyText, isDefaultRTL) ? 1 : 0);
						SpenTextUtils.setParagraphAlign(text, align, 0, 1);
						isApply = true;
					}
				}
				else
				{
					Log.d(TAG, "setDefaultParagraphAlign() object already has a align span.");
				}
			}
		}
		
		return isApply;
	}

	/**
	 * Appends a bold span over the character range [start, end). When enable is false the span
	 * switches bold off over that range, and isStyleAttribute and getSettingInfo then read it as
	 * off. Like the other span setters below, it uses expansion value 3.
	 */
	public static void setTextBold(SpenObjectShape text, boolean enable, int start, int end)
	{
		Log.d(TAG, "setTextBold()\n" + (enable ? "on" : "off") + ", start = " + start + ", end = " + end);

		if (text != null)
		{
			SpenBoldSpan boldTextSpan = new SpenBoldSpan();

			boldTextSpan.setPosition(start, end);
			boldTextSpan.setExpansion(3);
			boldTextSpan.setBoldStyleEnabled(enable);
			text.appendTextSpan(boldTextSpan);
		}
	}

	/**
	 * Appends an italic span over [start, end) that switches italic on or off.
	 */
	public static void setTextItalic(SpenObjectShape text, boolean enable, int start, int end)
	{
		Log.d(TAG, "setTextItalic()\n" + (enable ? "on" : "off") + ", start = " + start + ", end = " + end);

		if (text != null)
		{
			SpenItalicSpan italicTextSpan = new SpenItalicSpan();

			italicTextSpan.setPosition(start, end);
			italicTextSpan.setExpansion(3);
			italicTextSpan.setItalicStyleEnabled(enable);
			text.appendTextSpan(italicTextSpan);
		}
	}

	/**
	 * Appends an underline span over [start, end) that switches underline on or off.
	 */
	public static void setTextUnderline(SpenObjectShape text, boolean enable, int start, int end)
	{
		Log.d(TAG, "setTextUnderline()\n" + (enable ? "on" : "off") + ", start = " + start + ", end = " + end);

		if (text != null)
		{
			SpenUnderlineSpan underlineTextSpan = new SpenUnderlineSpan();

			underlineTextSpan.setPosition(start, end);
			underlineTextSpan.setExpansion(3);
			underlineTextSpan.setUnderlineStyleEnabled(enable);
			text.appendTextSpan(underlineTextSpan);
		}
	}

	/**
	 * Appends a font-name span over [start, end). No check is made on fontName before it is
	 * stored.
	 */
	public static void setTextFontName(SpenObjectShape text, String fontName, int start, int end)
	{
		Log.d(TAG, "setTextFontName()\n" + "font = " + fontName + ", start = " + start + ", end = " + end);

		if (text != null)
		{
			SpenFontNameSpan fontNameTextSpan = new SpenFontNameSpan();

			fontNameTextSpan.setPosition(start, end);
			fontNameTextSpan.setExpansion(3);
			fontNameTextSpan.setName(fontName);
			text.appendTextSpan(fontNameTextSpan);
		}
	}

	/**
	 * Appends a font-size span over the character range [start, end).
	 */
	public static void setTextFontSize(SpenObjectShape text, float size, int start, int end)
	{
		Log.d(TAG, "setTextFontSize()\n" + "size = " + size + ", start = " + start + ", end = " + end);

		if (text != null)
		{
			SpenFontSizeSpan fontSizeTextSpan = new SpenFontSizeSpan();

			fontSizeTextSpan.setPosition(start, end);
			fontSizeTextSpan.setExpansion(3);
			fontSizeTextSpan.setSize(size);
			text.appendTextSpan(fontSizeTextSpan);
		}
	}

	/**
	 * Appends a foreground-color span over [start, end), with the color as a packed int.
	 */
	public static void setTextFontColor(SpenObjectShape text, int color, int start, int end)
	{
		Log.d(TAG, "setTextFontColor()\n" + "color = " + color + ", start = " + start + ", end = " + end);

		if (text != null)
		{
			SpenForegroundColorSpan fontColorTextSpan = new SpenForegroundColorSpan();

			fontColorTextSpan.setPosition(start, end);
			fontColorTextSpan.setExpansion(3);
			fontColorTextSpan.setColor(color);
			text.appendTextSpan(fontColorTextSpan);
		}
	}
	
	/**
	 * Returns true when the paragraph holding pos is covered by a bullet record of nonzero type.
	 * It returns false for a null shape or when there are no paragraph records.
	 */
	public static boolean isBullet(SpenObjectShape text, int pos)
	{
		boolean isBullet = false;
		
		if(text == null)
		{
			return isBullet;
		}

		ArrayList<SpenTextParagraphBase> textParagraphList = text.getTextParagraph();
		if(textParagraphList != null)
		{
			int enterCount = getEnterCount(text, pos, true);
			for(SpenTextParagraphBase item : textParagraphList)
			{
				if(item != null && item instanceof SpenBulletParagraph)
				{
					SpenBulletParagraph spanBullet = (SpenBulletParagraph)item;
					// A type-0 bullet record is skipped, so it never counts as a bullet even when
					// it covers the paragraph.
					if(spanBullet.getBulletType() == 0)
					{
						continue;
					}
					if(item.getStart() <= enterCount && enterCount < item.getEnd())
					{
						isBullet = true;
						break;
					}
				}
			}
		}
		
		return isBullet;
	}
	
	/**
	 * Reports whether bold (type 5), italic (6) or underline (7) is on over [startPos, endPos].
	 * The span that decides is the entry nearest the end of the findTextSpan list whose type
	 * matches and which covers the whole range. Any other spanType always gives true.
	 */
	public static boolean isStyleAttribute(SpenObjectShape text, int startPos, int endPos, int spanType)
	{
		if (text == null)
		{
			return false;
		}

		ArrayList<SpenTextSpanBase> textSpanList = text.findTextSpan(startPos, endPos);

		if (textSpanList != null)
		{
			SpenTextSpanBase textSpan = null;
			// Walking backward means a span later in the list outranks an earlier one over the
			// same range. For example, a bold-on span at [0,10) listed before a bold-off span at
			// [2,4) gives false for 3..4.
			for (int i = textSpanList.size() - 1; i >= 0; i--)
			{
				textSpan = textSpanList.get(i);

				// type 5: bold, type 6: italic, type 7: underline
				if (spanType == 6 && textSpan.getType() == 6)
				{
					if (textSpan.getStart() <= startPos && textSpan.getEnd() >= endPos)
					{
						return ((SpenItalicSpan) textSpan).isItalicStyleEnabled();
					}
				}
				else if (spanType == 5 && textSpan.getType() == 5)
				{
					if (textSpan.getStart() <= startPos && textSpan.getEnd() >= endPos)
					{
						return ((SpenBoldSpan) textSpan).isBoldStyleEnabled();
					}
				}
				else if (spanType == 7 && textSpan.getType() == 7)
				{
					if (textSpan.getStart() <= startPos && textSpan.getEnd() >= endPos)
					{
						return ((SpenUnderlineSpan) textSpan).isUnderlineStyleEnabled();
					}
				}
			}
		}

		// When no matching span covers the range, the style counts as enabled. A null shape,
		// however, returns false.
		return true;
	}

	/**
	 * Builds the current text settings for a caret (startPos == endPos) or a selection. Spans are
	 * walked from the end of the list, and each attribute stops being checked once its check
	 * returns true. The style bits are 1 for bold, 2 for italic and 4 for underline. The shape
	 * must not be null.
	 */
	public static SpenSettingTextInfo getSettingInfo(SpenObjectShape text, int startPos, int endPos)
	{
		SpenSettingTextInfo info = new SpenSettingTextInfo();

		boolean isSetFontSize = false;
		boolean isSetFontColor = false;
		boolean isSetFontName = false;
		boolean isSetbold = false;
		boolean isSetItalic = false;
		boolean isSetUnderline = false;

		// One fresh counter per attribute for each call. A counter records whether a partial-range
		// value was already taken, so the next partial span with a different value marks the
		// attribute as mixed.
		DuplicateSpanVerifier fontSizeDuplicateVerifier = new DuplicateSpanVerifier(3);
		DuplicateSpanVerifier fontNameDuplicateVerifier = new DuplicateSpanVerifier(4);
		DuplicateSpanVerifier fontColorDuplicateVerifier = new DuplicateSpanVerifier(1);

		ArrayList<SpenTextSpanBase> textSpanList = text.findTextSpan(startPos, endPos);
		if (textSpanList != null)
		{
			SpenTextSpanBase textSpan = null;
			for (int i = textSpanList.size() - 1; i >= 0; i--)
			{
				textSpan = textSpanList.get(i);
				if (textSpan instanceof SpenFontSizeSpan && !isSetFontSize)
				{
					isSetFontSize = checkFontSpan(info, textSpan, startPos, endPos, fontSizeDuplicateVerifier);
				}
				else if (textSpan instanceof SpenForegroundColorSpan && !isSetFontColor)
				{
					isSetFontColor = checkFontColorSpan(info, textSpan, startPos, endPos, fontColorDuplicateVerifier);
				}
				else if (textSpan instanceof SpenFontNameSpan && !isSetFontName)
				{
					isSetFontName = checkFontNameSpan(info, textSpan, startPos, endPos, fontNameDuplicateVerifier);
				}
				else if (textSpan instanceof SpenBoldSpan && !isSetbold)
				{
					// A span that begins exactly at endPos lies after the caret or selection, so
					// it is ignored. The exceptions are zero-length spans, which hold a style
					// waiting at the caret, and endPos 0. For example, with the caret at 5, bold
					// [5,8) is skipped but bold [5,5) is used.
					if (textSpan.getStart() != endPos || textSpan.getStart() == textSpan.getEnd() || endPos == 0)
					{
						if (((SpenBoldSpan) textSpan).isBoldStyleEnabled() && startPos >= textSpan.getStart()
								&& endPos <= textSpan.getEnd())
						{
							info.style |= 1;
						}
						// The first qualifying bold span decides, even if it does not cover the
						// range. In that case the bit stays clear, and older covering spans are
						// never consulted.
						isSetbold = true;
					}
				}
				else if (textSpan instanceof SpenItalicSpan && !isSetItalic)
				{
					if (textSpan.getStart() != endPos || textSpan.getStart() == textSpan.getEnd() || endPos == 0)
					{
						if (((SpenItalicSpan) textSpan).isItalicStyleEnabled() && startPos >= textSpan.getStart()
								&& endPos <= textSpan.getEnd())
						{
							info.style |= 2;
						}
						isSetItalic = true;
					}
				}
				else if (textSpan instanceof SpenUnderlineSpan && !isSetUnderline)
				{
					if (textSpan.getStart() != endPos || textSpan.getStart() == textSpan.getEnd() || endPos == 0)
					{
						if (((SpenUnderlineSpan) textSpan).isUnderlineStyleEnabled() && startPos >= textSpan.getStart()
								&& endPos <= textSpan.getEnd())
						{
							info.style |= 4;
						}
						isSetUnderline = true;
					}
				}
			}
		}
		return info;
	}

	/**
	 * Returns true when the font size is final. A false return lets the caller keep scanning spans
	 * earlier in the list, which may overwrite or reset info.size.
	 */
	private static boolean checkFontSpan(SpenSettingTextInfo info, SpenTextSpanBase textSpan, int startPos,
			int endPos, DuplicateSpanVerifier verifier)
	{
		// At a caret, a zero-length span decides at once and a span starting at the caret (other
		// than at 0) is skipped. Any other span's size is taken and the scan continues, so a span
		// earlier in the list can still replace it.
		if (startPos == endPos)
		{
			if (textSpan.getStart() == textSpan.getEnd())
			{
				info.size = ((SpenFontSizeSpan) textSpan).getSize();
				return true;
			}

			if (textSpan.getStart() == endPos && endPos != 0)
			{
				return false;
			}

			info.size = ((SpenFontSizeSpan) textSpan).getSize();
			verifier.findSpan();
			return false;
		}

		// A span covering the whole selection decides the size, even after an earlier mismatch had
		// reset it to 0.
		if (textSpan.getStart() <= startPos && textSpan.getEnd() >= endPos)
		{
			info.size = ((SpenFontSizeSpan) textSpan).getSize();
			return true;
		}

		// This is the first partial span seen: its size is taken provisionally and counted.
		if (!verifier.hasDuplicates())
		{
			info.size = ((SpenFontSizeSpan) textSpan).getSize();
			verifier.findSpan();
			return false;
		}

		// A second partial span with a different size gives 0. For example, on 0..10, size 30 at
		// [5,10) is read first and 20 at [0,5) second, so the result is 0.
		if (info.size != ((SpenFontSizeSpan) textSpan).getSize())
		{
			info.size = 0;
		}

		return false;
	}

	/**
	 * Same decision steps as checkFontSpan, applied to info.font. A mismatch between partial spans
	 * is marked with an empty name.
	 */
	private static boolean checkFontNameSpan(SpenSettingTextInfo info, SpenTextSpanBase textSpan,
			int startPos, int endPos, DuplicateSpanVerifier verifier)
	{
		if (startPos == endPos)
		{
			if (textSpan.getStart() == textSpan.getEnd())
			{
				info.font = ((SpenFontNameSpan) textSpan).getName();
				return true;
			}

			if (textSpan.getStart() == endPos && endPos != 0)
			{
				return false;
			}

			info.font = ((SpenFontNameSpan) textSpan).getName();
			verifier.findSpan();
			return false;
		}

		if (textSpan.getStart() <= startPos && textSpan.getEnd() >= endPos)
		{
			info.font = ((SpenFontNameSpan) textSpan).getName();
			return true;
		}

		if (!verifier.hasDuplicates())
		{
			info.font = ((SpenFontNameSpan) textSpan).getName();
			verifier.findSpan();
			return false;
		}

		// info.font was set from an earlier span's name before the counter was incremented, so it
		// holds either that name or the empty mismatch marker.
		if (info.font.compareTo(((SpenFontNameSpan) textSpan).getName()) != 0)
		{
			info.font = "";
		}

		return false;
	}

	/**
	 * Same decision steps as checkFontSpan, applied to info.color. A mismatch between partial
	 * spans is marked with Color.TRANSPARENT.
	 */
	private static boolean checkFontColorSpan(SpenSettingTextInfo info, SpenTextSpanBase textSpan,
			int startPos, int endPos, DuplicateSpanVerifier verifier)
	{
		if (startPos == endPos)
		{
			if (textSpan.getStart() == textSpan.getEnd())
			{
				info.color = ((SpenForegroundColorSpan) textSpan).getColor();
				return true;
			}

			if (textSpan.getStart() == endPos && endPos != 0)
			{
				return false;
			}

			info.color = ((SpenForegroundColorSpan) textSpan).getColor();
			verifier.findSpan();
			return false;
		}

		if (textSpan.getStart() <= startPos && textSpan.getEnd() >= endPos)
		{
			info.color = ((SpenForegroundColorSpan) textSpan).getColor();
			return true;
		}

		if (!verifier.hasDuplicates())
		{
			info.color = ((SpenForegroundColorSpan) textSpan).getColor();
			verifier.findSpan();
			return false;
		}

		if (info.color != ((SpenForegroundColorSpan) textSpan).getColor())
		{
			info.color = Color.TRANSPARENT;
		}

		return false;
	}
	
	/**
	 * Create default typeface span
	 * @return default typeface span
	 */
	public static CharacterStyle getDefaultTypeFaceSpan()
	{
		// Being a MetricAffectingSpan, the span changes the paint used both for measuring and for
		// drawing.
		CharacterStyle typefaceSpan = new CustomTypefaceSpan(Typeface.DEFAULT);
		
		return typefaceSpan;
	}

	/**
	 * Applies one typeface and the subpixel flag identically in measuring and drawing, so widths
	 * computed during layout match the glyphs as drawn.
	 */
	private static class CustomTypefaceSpan extends MetricAffectingSpan
	{
		private Typeface mTypeface;

		CustomTypefaceSpan(Typeface typeface)
		{
			mTypeface = typeface;
		}

		@Override
		public void updateDrawState(TextPaint ds)
		{
			// The flag is OR-ed in, so flags already set on the paint are kept.
			ds.setTypeface(mTypeface);
			ds.setFlags(ds.getFlags() | TextPaint.SUBPIXEL_TEXT_FLAG);
		}

		@Override
		public void updateMeasureState(TextPaint paint)
		{
			paint.setTypeface(mTypeface);
			paint.setFlags(paint.getFlags() | TextPaint.SUBPIXEL_TEXT_FLAG);
		}
	}

	/**
	 * Skips LF, CR, space and tab forward from pos, then returns the bounds of the word at the
	 * first other character. For example, "  ab" with pos 0 gives {2,4}.
	 */
	public static int[] getNextWordPos(String text, int pos)
	{
		for (int i = pos; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c != '\n' && c != '\r' && c != ' ' && c != '\t')
			{
				return getWord(text, i);
			}
		}

		// Returned when pos is at or past the end, or when only whitespace follows it.
		int[] result = new int[2];
		result[0] = -1;
		result[1] = -1;
		return result;
	}

	/**
	 * Looks at the characters before pos, moving backward past whitespace, then returns the bounds
	 * of the word holding the first other character found. For example, "ab  " with pos 4 gives
	 * {0,2}. pos must not exceed the text length.
	 */
	public static int[] getPrevWordPos(String text, int pos)
	{
		// The loop stops at i > 0, so pos 0 always yields {-1,-1}.
		for (int i = pos; i > 0; i--)
		{
			char c = text.charAt(i - 1);
			if (c != '\n' && c != '\r' && c != ' ' && c != '\t')
			{
				return getWord(text, i - 1);
			}
		}

		int[] result = new int[2];
		result[0] = -1;
		result[1] = -1;
		return result;
	}

	/**
	 * Find word position from current text
	 * 
	 * @param text
	 * @param pos
	 *        - current position
	 * @return result array ( get word start position, get word end position)
	 */
	public static int[] getWord(String text, int pos)
	{
		// result[0] is the word's start and result[1] its exclusive end.
		int result[] = new int[2];

		/* If current input is enter, there is no word position. */
		if (pos >= 0 && pos < text.length())
		{
			// A line break is its own zero-width "word", so selection never spans across it.
			char currentPos = text.charAt(pos);
			if (currentPos == '\n' || currentPos == '\r')
			{
				result[0] = pos;
				result[1] = pos;
				return result;
			}
		}

		// The two branches walk boundaries the same way. The android.icu package exists from API
		// level 24, and older levels use java.text.
		if (android.os.Build.VERSION.SDK_INT < 24)
		{
			BreakIterator wordIterator = BreakIterator.getWordInstance();

			wordIterator.setText(text);
			// following moves to the first boundary after pos, previous steps back to the boundary
			// at or before pos, and next returns the following one. For example, in "hello world"
			// pos 2 gives {0,5}, and pos 5 (the space) gives {5,6}.
			wordIterator.following(pos);

			result[0] = wordIterator.previous();
			result[1] = wordIterator.next();
		}
		else
		{
			android.icu.text.BreakIterator wordIterator = android.icu.text.BreakIterator.getWordInstance();

			wordIterator.setText(text);
			wordIterator.following(pos);

			result[0] = wordIterator.previous();
			result[1] = wordIterator.next();
		}

		return result;
	}

	/**
	 * Returns 0 for null text, and the shape itself must not be null.
	 */
	public static int getEnterCount(SpenObjectShape text, int pos, boolean flag)
	{
		int enterCount = 0;

		String originString = text.getText();
		if (originString != null)
		{
			int length = originString.length();

			// With flag false the result is a 0/1 marker, not a count: it is 1 when any CR or LF
			// appears at or after pos.
			if (!flag)
			{
				for (int i = pos; i < length; ++i)
				{
					if (originString.charAt(i) == '\n' || originString.charAt(i) == '\r')
					{
						enterCount = 1;
						break;
					}
				}
			}
			else
			{
				// Offsets past the end are clamped, so an oversized pos counts every line break in
				// the text.
				if (pos >= length)
				{
					Log.d(TAG, "getEnterCount() invalid pos : " + pos);
					pos = length;
				}

				// Counts CR and LF characters before pos. For example, "a\nb\nc" with pos 4 gives
				// 2. A CR LF pair counts as two.
				for (int i = 0; i < pos; ++i)
				{
					if (originString.charAt(i) == '\n' || originString.charAt(i) == '\r')
					{
						++enterCount;
					}
				}
			}
		}

		return enterCount;
	}

	/**
	 * Writes the screen rectangle for a document rectangle into objectRect. For example, with pan
	 * (100,50), zoom 2 and frame origin (10,20), a left of 110 maps to 10 + (110-100)*2 = 30 and a
	 * top of 60 maps to 20 + (60-50)*2 = 40. Each output field depends only on the matching input
	 * field, so the same RectF can be passed for both.
	 */
	public static void relativeCoordinate(RectF objectRect, RectF rect, CoordinateInfo coordinateInfo)
	{
		objectRect.left = coordinateInfo.frameRect.left + (rect.left - coordinateInfo.pan.x) * coordinateInfo.zoomRatio;
		objectRect.right = coordinateInfo.frameRect.left + (rect.right - coordinateInfo.pan.x)
				* coordinateInfo.zoomRatio;
		objectRect.top = coordinateInfo.frameRect.top + (rect.top - coordinateInfo.pan.y) * coordinateInfo.zoomRatio;
		objectRect.bottom = coordinateInfo.frameRect.top + (rect.bottom - coordinateInfo.pan.y)
				* coordinateInfo.zoomRatio;
	}

	/**
	 * Counts the partial-range spans whose value a check method has taken during one
	 * getSettingInfo call.
	 */
	static class DuplicateSpanVerifier
	{
		int spanType = 0;
		int spanCount = 0;

		DuplicateSpanVerifier(int type)
		{
			spanType = type;
			spanCount = 0;
		}

		void findSpan()
		{
			++spanCount;
		}

		/**
		 * This is true after the first counted span, so every later partial span is compared
		 * rather than copied.
		 */
		boolean hasDuplicates()
		{
			return (spanCount > 0);
		}
	}
}
