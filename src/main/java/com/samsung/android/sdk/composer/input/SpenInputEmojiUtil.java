/*
 * Measures emoji sequences in UTF-16 text and uses those lengths to trim input to a length limit
 * without splitting a sequence. checkEmoji works out how much space the destination has left. When
 * the new text would overflow, it asks getColorEmojiLength how many chars each candidate sequence
 * spans and cuts before any sequence that would cross the limit. A second group of methods finds
 * emoji by regex: getPattern joins every entry of SpenInputEmojiList into one alternation, and the
 * first search call caches it in the shared EMOJI_PATTERN. The other helpers test code point
 * ranges, convert hex code points to UTF-16 and strip lone surrogates from the ends of a string.
 */
package com.samsung.android.sdk.composer.input;

import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SpenInputEmojiUtil {
    /**
     * Inclusive bounds checked by isEmoji; the next pair bounds isEnclosedAlphanumSuppplement.
     * Both compare whole code points, not chars.
     */
    private static final int emojiStartCodePoint = 0x1F300;
    private static final int emojiEndCodePoint = 0x1F6FF;
    private static final int alphanumSupStartCodePoint = 0x1F100;
    private static final int alphanumSupEndCodePoint = 0x1F1FF;

	/**
	 * Built lazily by whichever search method first finds it null, then shared by all of them;
	 * getPattern itself builds a new Pattern on every call.
	 */
	private static Pattern EMOJI_PATTERN = null;
	
    public static boolean isEmoji(int codePoint) {
        return ((emojiStartCodePoint <= codePoint) && (codePoint <= emojiEndCodePoint));
    }

    public static boolean isEnclosedAlphanumSuppplement(int codePoint) {
        return ((alphanumSupStartCodePoint <= codePoint) && (codePoint <= alphanumSupEndCodePoint));
    }

	/**
	 * Returns how many chars (UTF-16 units) the emoji sequence at the start of text occupies. It
	 * returns 0 when text is null, when the first code point is a BMP char outside the listed set,
	 * or when a lookup runs past the end. Example: for "😀x", codePointAt(0) is 128512, which falls
	 * in 128511–128591 and hits no special branch, so cutLength is orgLength 2. The char after it
	 * is neither 65038, 65039 nor a modifier, so 2 is returned.
	 */
	private static int getColorEmojiLength(CharSequence text) {
		int codePoint = 0;
		int cutLength = 0;

		// Chars taken by the first code point alone: 2 above 65535, otherwise 1. Most branches
		// fall back to this length.
		int orgLength = 0;
		// set only for listed emoji below U+FFFF
		boolean singleCodePoint = false;

		if (text == null) {
			return cutLength;
		}

		// Padding with spaces lets the fixed-index lookups below read spaces instead of throwing
		// on short input; a read past the padded end still throws and is caught at the bottom.
		if (text.length() < 15) { // if length is less than 15 add same spaces.
			int nDiff = 15 - text.length();
			for (int i = 0; i < nDiff; ++i) {
				text = text + " ";
			}
		}

		try {
			// codePointAt(0) already returns a whole supplementary code point for a surrogate
			// pair, and getUnicode returns its first argument unless both arguments narrowed to
			// char are surrogates, so codePoint is normally the full first code point.
			codePoint = getUnicode(text.toString().codePointAt(0),  text.toString().codePointAt(1));
			orgLength = codePoint > 65535 ? 2 : 1;


			// A start of 35, 42 or 48–57 followed by 8419 or 65039 spans 2 chars, or 3 when index
			// 2 holds 8419. This path returns early and skips the trailing modifier checks.
			if((codePoint == 35 || codePoint == 42 || (48 <=codePoint && codePoint <=57))
					&& ((text.toString().codePointAt(1)==8419) || (text.toString().codePointAt(1)==65039))){
				// keycap sequence
				cutLength = text.toString().codePointAt(2) != 8419 ? 2 : 3;
				return cutLength;
			} else if(codePoint==8265 || codePoint==8419 || codePoint==8505 ||
					codePoint==8617 || codePoint==8618 || codePoint==8986 || codePoint==8987 || codePoint==9000 || codePoint==9167 || codePoint==9410 || codePoint==9643 ||
					codePoint==9654 || codePoint==9664 || codePoint==9728 || codePoint==9827 || codePoint==9829 || codePoint==9830 || codePoint==9832 || codePoint==9986 ||
					codePoint==9989 || codePoint==9992 || codePoint==9999 || codePoint==10002 || codePoint==10004 || codePoint==10006 || codePoint==10017 || codePoint==10024 ||
					codePoint == 10035 || codePoint == 10036 || codePoint == 10052 || codePoint == 10055 || codePoint==10060 || codePoint==10062 || codePoint == 10067 || codePoint == 10068 || codePoint == 10069 || codePoint == 10071 || codePoint == 10083 ||
					codePoint==10084 || codePoint==10133 || codePoint==10134 || codePoint==10135 || codePoint==10145 || codePoint==10160 || codePoint == 10175 || codePoint == 10548 || codePoint == 10549 || codePoint == 11013 || codePoint == 11014 || codePoint == 11015 ||
					codePoint==11035 || codePoint==11036 || codePoint==11088 || codePoint==11093 || codePoint==12336 || codePoint == 12349 || codePoint==12951 || codePoint==12953 || (8596<=codePoint && codePoint<=8601) || (9193<=codePoint && codePoint<=9203) || (9208<=codePoint && codePoint<=9210) ||
					(9723<=codePoint && codePoint<=9726) || (9729<=codePoint && codePoint<=9732) || (9735<=codePoint && codePoint<=9746) || (9748<=codePoint && codePoint<=9769) || (9771<=codePoint && codePoint<=9824) || (9833<=codePoint && codePoint<=9983) || (9993<=codePoint && codePoint<=9997) ||
					codePoint==126980 || codePoint==127183 || codePoint==127374 || codePoint == 127514 || codePoint == 127535 || codePoint == 128365 || codePoint == 128391 || codePoint == 128424 || codePoint == 128444 ||
					codePoint==128481 || codePoint==128483 || codePoint == 128488 || codePoint==128495 || codePoint == 128499 || codePoint == 128745 || codePoint == 128752 || codePoint == 129472 ||
					(127344<=codePoint && codePoint<=127345) || (127358<=codePoint && codePoint<=127359) || (127377<=codePoint && codePoint<=127386) || (127489<=codePoint && codePoint<=127490) || (127538<=codePoint && codePoint<=127546) || (127568<=codePoint && codePoint<=127569) ||
					(127744<=codePoint && codePoint<=127777) || (127779<=codePoint && codePoint<=127883) || (127885<=codePoint && codePoint<=127891) || (127894<=codePoint && codePoint<=127895) || (127897<=codePoint && codePoint<=127899) || (127902<=codePoint && codePoint<=127984) || (127987<=codePoint && codePoint<=127989) || (127991<=codePoint && codePoint<=128184) ||
					(128186<=codePoint && codePoint<=128253) || (128255<=codePoint && codePoint<=128317) || (128320<=codePoint && codePoint<=128324) || (128326<=codePoint && codePoint<=128327) || (128329<=codePoint && codePoint<=128334) || (128336<=codePoint && codePoint<=128362) || (128367<=codePoint && codePoint<=128368) || (128371<=codePoint && codePoint<=128378) ||
					(128394<=codePoint && codePoint<=128398) || (128400<=codePoint && codePoint<=128403) || (128405<=codePoint && codePoint<=128406) || (128420<=codePoint && codePoint<=128421) || (128433<=codePoint && codePoint<=128434) || (128450<=codePoint && codePoint<=128452) || (128465<=codePoint && codePoint<=128467) || (128476<=codePoint && codePoint<=128478) ||
					(128506<=codePoint && codePoint<=128509) || (128511<=codePoint && codePoint<=128591) || (128640<=codePoint && codePoint<=128711) || (128715<=codePoint && codePoint<=128722) || (128736<=codePoint && codePoint<=128741) || (128747<=codePoint && codePoint<=128748) || (128755<=codePoint && codePoint<=128758) ||
					(129296 <= codePoint && codePoint <= 129311) || (129312 <= codePoint && codePoint <= 129319) || (129328 <= codePoint && codePoint <= 129338) || (129340 <= codePoint && codePoint <= 129342) || (129344 <= codePoint && codePoint <= 129349) || (129351 <= codePoint && codePoint <= 129355) || (129360 <= codePoint && codePoint <= 129374) || (129408 <= codePoint && codePoint <= 129425) ||
					(129489 <= codePoint && codePoint <= 129503) || (1041637 <= codePoint && codePoint <= 1041646)
			) {
				// Marks listed BMP code points so the final check does not turn their length of 1
				// into 0.
				if(codePoint<65535){
					singleCodePoint=true;
				}

				// For 128104 or 128105 (2 chars each), 8205 at index 2 starts a joined sequence
				// whose length depends on the code point at index 3. 8205 at index 4 means a
				// modifier from 127995–127999 sits between them instead.
				if(codePoint == 128104 || ( codePoint == 128105)) {
					if(text.toString().codePointAt(2)==8205){
						int nextCodePoint = getUnicode(text.toString().codePointAt(3),  text.toString().codePointAt(4));
						switch(nextCodePoint) {
							case 9792:
							case 9794:
							case 9877:
							case 9878:
							case 9992:
								cutLength = 4;
								break;
							// Starts at orgLength and grows to 8 when 65039, 8205 and then 128104
							// or 128105 follow. It grows to 11 when 128139, another 8205, and
							// 128104 or 128105 follow instead.
							case 10084:
								cutLength = orgLength;
								if(text.toString().codePointAt(4)==65039 && text.toString().codePointAt(5)== 8205) {
									nextCodePoint = getUnicode(text.toString().codePointAt(6), text.toString().codePointAt(7));
									if (nextCodePoint == 128105 || nextCodePoint == 128104)
										cutLength = 8;
									else if (nextCodePoint == 128139 && text.toString().codePointAt(8) == 8205) {
										nextCodePoint = getUnicode(text.toString().codePointAt(9), text.toString().codePointAt(10));
										if (nextCodePoint == 128105 || nextCodePoint == 128104)
											cutLength = 11;
									}
								}
								break;
							case 127806:
							case 127859:
							case 127891:
							case 127908:
							case 127912:
							case 127979:
							case 127981:
							case 128187:
							case 128188:
							case 128295:
							case 128300:
							case 128640:
							case 128658:
								cutLength = 5;
								break;
							// Each further 8205 followed by 128102 or 128103 extends the length by
							// 3: first 5, then 8, then 11.
							case 128102:
							case 128103:
							case 128104:
							case 128105:
								cutLength = 5;
								if(text.toString().codePointAt(5)==8205) {
									nextCodePoint = getUnicode(text.toString().codePointAt(6),
											text.toString().codePointAt(7));
									if (nextCodePoint == 128102 || nextCodePoint == 128103) {
										cutLength = 8;
										if (text.toString().codePointAt(8) == 8205) {
											nextCodePoint = getUnicode(text.toString().codePointAt(9),
													text.toString().codePointAt(10));
											if (nextCodePoint == 128102 || nextCodePoint == 128103)
												cutLength = 11;
										}
									}
								}
								break;
							default:
								cutLength = orgLength;
								break;
						}
					}else if(text.toString().codePointAt(4)==8205){
						// Only a value in 127995–127999 at index 2 continues the sequence. Each
						// length here is 2 larger than its counterpart in the branch above,
						// because that modifier adds 2 chars; the default of 5 covers the sequence
						// up to and including the 8205.
						int colorCodePoint =	getUnicode(text.toString().codePointAt(2),  text.toString().codePointAt(3));
						if((127995<=colorCodePoint && colorCodePoint<=127999) ) {
							int nextCodePoint = getUnicode(text.toString().codePointAt(5), text.toString().codePointAt(6));
							switch (nextCodePoint) {
								case 9792:
								case 9794:
								case 9877:
								case 9878:
								case 9992:
									cutLength = 6;
									break;
								case 128658:
								case 128295:
								case 128300:
								case 128187:
								case 128188:
								case 127859:
								case 127912:
								case 127806:
								case 128640:
								case 127908:
								case 127979:
								case 127981:
								case 127891:

									cutLength = 7;
									break;
								default:
									cutLength = 5;
									break;
							}
						} else {
							cutLength = orgLength;
						}
					} else {
						cutLength = orgLength;
					}
				} else if (codePoint == 128110 || codePoint == 128113 || codePoint == 128115 || codePoint == 128119 || codePoint == 128130 || codePoint == 128373 || codePoint == 9977 ||
						codePoint == 127939 || codePoint == 127940 || codePoint == 127946 || codePoint == 127947 || codePoint == 127948 || codePoint == 128111 || codePoint == 128134 || codePoint == 128135 ||
						codePoint == 128675 || codePoint == 128692 || codePoint == 128693 || codePoint == 128694 || codePoint == 129336 || codePoint == 129337 || codePoint == 129340 || codePoint == 129341 || codePoint == 129342 ||
						codePoint == 128129 || codePoint == 128581 || codePoint == 128582 || codePoint == 128583 || codePoint == 128587 || codePoint == 128589 || codePoint == 128590 || codePoint == 129318 || codePoint == 129335 ||
						(129494 <= codePoint && codePoint <= 129503)) {
					// Offsets below depend on whether the first code point takes 1 or 2 chars, so
					// every ternary shifts the index by that width.
					int nextCodePoint;
					if (codePoint > 65535) {
						nextCodePoint = getUnicode(text.toString().codePointAt(2), text.toString().codePointAt(3));
					} else {
						nextCodePoint = getUnicode(text.toString().codePointAt(1), text.toString().codePointAt(2));
					}
					// Three accepted forms: 8205 then 9792 or 9794 gives orgLength + 2. A
					// 127995–127999 modifier, then 8205, then 9792 or 9794 gives orgLength + 4.
					// 65039, then 8205, then 9792 or 9794 gives orgLength + 3. Anything else gives
					// orgLength.
					if (nextCodePoint == 8205) {

						if (text.toString().codePointAt(codePoint > 65535 ? 3 : 2) == 9792 || text.toString().codePointAt(codePoint > 65535 ? 3 : 2) == 9794) {
							cutLength = codePoint > 65535 ? 4 : 3;
						} else {
							cutLength = orgLength;
						}
					} else if ((127995 <= nextCodePoint && nextCodePoint <= 127999) && (text.toString().codePointAt(codePoint > 65535 ? 4 : 3) == 8205)) {
						if (text.toString().codePointAt(codePoint > 65535 ? 5 : 4) == 9792 || text.toString().codePointAt(codePoint > 65535 ? 5 : 4) == 9794) {
							cutLength = codePoint > 65535 ? 6 : 5;
						} else {
							cutLength = orgLength;
						}

					} else if (nextCodePoint == 65039 && (text.toString().codePointAt(codePoint > 65535 ? 3 : 2) == 8205)) {
						if (text.toString().codePointAt(codePoint > 65535 ? 4 : 3) == 9792)
							cutLength =  codePoint > 65535 ? 5 : 4;
						else if (text.toString().codePointAt(codePoint > 65535 ? 4 : 3) == 9794)
							cutLength =  codePoint > 65535 ? 5 : 4;
						else
							cutLength = orgLength;



					} else {
						cutLength = orgLength;
					}
				}
				else if (codePoint == 128065) {
					// 128065 followed by 8205 and 128488 spans 5 chars; when a single-char code
					// point sits before the 8205, it spans 6.
					if(text.toString().codePointAt(2) == 8205
							&& getUnicode(text.toString().codePointAt(3), text.toString().codePointAt(4)) == 128488) {
						cutLength = 5;
					} else if(text.toString().codePointAt(3) == 8205
							&& getUnicode(text.toString().codePointAt(4), text.toString().codePointAt(5)) == 128488) {
						cutLength = 6;
					} else {
						cutLength = orgLength;
					}
				} else if (codePoint == 127987) {
					// Accepts only 65039, 8205 and then 127752 after the first code point, for 6
					// chars in total.
					int nextCodePoint = getUnicode(text.toString().codePointAt(4), text.toString().codePointAt(5));
					if(text.toString().codePointAt(2) == 65039 && text.toString().codePointAt(3) == 8205 && nextCodePoint == 127752)
						cutLength = 6;
					else
						cutLength = orgLength;
				}else if (codePoint == 127988) {
					// Walks chars 2–13: even indices must hold 0xDB40 and odd ones must match the
					// listed values. If index 13 holds 0xDC7F, the method returns 14 at once and
					// skips the modifier checks. Any mismatch, or a different value at 13, falls
					// back to orgLength.
					int i = 2;
					while (i < 14) {
						if (!(i % 2 == 0)) {
							if (i == 3) {
								if (!(text.charAt(i) == 0xDC67)) { // g
									break;
								}
							} else if (i == 5) {
								if (!(text.charAt(i) == 0xDC62)) { // b
									break;
								}
							} else if (i == 7) {
								if (!((text.charAt(i) == 0xDC65) || (text.charAt(i) == 0xDC73) || (text.charAt(i) == 0xDC77))) { // e(65), s(73), w(77)
									break;
								}
							} else if (i == 9) {
								if (!((text.charAt(i) == 0xDC63) || (text.charAt(i) == 0xDC6C) || (text.charAt(i) == 0xDC6E))) { // c(63), l(6C), n(6E)

									break;
								}
							} else if (i == 11) {
								if (!((text.charAt(i) == 0xDC67) || (text.charAt(i) == 0xDC73) || (text.charAt(i) == 0xDC74))) { // g(67), s(73), t(74)

									break;
								}
							} else if (i == 13) {
								if (text.charAt(i) == 0xDC7F) {
									cutLength = 14;
									return cutLength;
								}
							}
						} else {
							if (!(text.charAt(i) == 0xDB40)) {
								break;
							}
						}
						i++;
					}
					cutLength = orgLength;
				} else {
					cutLength = orgLength;
				}

			}else if((127462 <= codePoint && codePoint <= 127487)){
				// Two values in 127462–127487 in a row span 4 chars; a single one spans 2.
				int nextCodePoint=  getUnicode(text.toString().codePointAt(2), text.toString().codePointAt(3));
				if ((127462 <= nextCodePoint && nextCodePoint <= 127487 )) {
					cutLength = 4;
				} else {
					cutLength = 2;
				}
			}  else {
				cutLength = orgLength;
			}

			// check the next emoji code point with colors or skin tones
			if(text.toString().codePointAt(cutLength) == 65038) {
				// 65038 after the sequence resets the length to the first code point alone, while
				// 65039 is absorbed by adding 1 char.
				cutLength = codePoint > 65535 ?  2 : 1;
			}  else  if(text.toString().codePointAt(cutLength) == 65039) {
				cutLength++;
			}

			// Read at cutLength, so the modifier test below sees whatever follows the sequence as
			// measured so far, including any absorbed 65039.
			int nextCodePoint = getUnicode(text.toString().codePointAt(cutLength), text.toString().codePointAt(cutLength+1));

			// A modifier pair after the sequence adds 2 chars. The second check reads the
			// position after the first modifier.
			if((127995<=nextCodePoint && nextCodePoint<=127999) ) {
				cutLength+=2;

				// be sure next emoji codepoint is not combined with last emoji codepoint
				nextCodePoint = getUnicode(text.toString().codePointAt(cutLength), text.toString().codePointAt(cutLength+1));
				if((127995<=nextCodePoint && nextCodePoint<=127999) )
					cutLength+=2;

			}




			// An unlisted BMP char measures 1 here and is reported as 0, so checkEmoji treats it
			// as ordinary text; for example, 'a' gives orgLength 1 and then 0.
			if(!singleCodePoint && cutLength <=1)
				cutLength=0;

		} catch (IndexOutOfBoundsException e) {
			// A read past the padded text means the sequence could not be measured, and 0 makes
			// the caller treat that position as plain text.
			cutLength = 0;
		}
		return cutLength;
	}

	 /**
	  * Follows the InputFilter contract for a capped field: it returns null to accept
	  * source[start,end) unchanged, "" to reject it, or a prefix that fits. remainedCount is limit
	  * minus the length dest keeps once dstart..dend is replaced. Example: limit 10, dest length
	  * 9, dstart = dend = 9, source "😀" with start 0 and end 2. remainedCount is 1 and maxEnd 1 <
	  * 2. The scan at inputEnd 0 measures 2 chars, and 0 + 2 > 1, so maxEnd becomes 0 and "" is
	  * returned rather than half a surrogate pair.
	  */
	 public static CharSequence checkEmoji(int limit, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = null;

        int maxEnd = 0;

        int remainedCount = limit - (dest.length()- (dend - dstart));
        if(remainedCount <= 0) {
            result = ""; // string is empty
        } else {
            maxEnd = start + remainedCount;
            // When maxEnd reaches end, result stays null and the whole insert is kept.
            if(maxEnd < end) {
                // Scans every char index below maxEnd, including the second char of a pair. The
                // first sequence whose measured length crosses maxEnd moves the cut to its start,
                // and positions that measure 0 never move the cut.
                for(int inputEnd = start; inputEnd < maxEnd; inputEnd++) {
                    int cutLength = getColorEmojiLength(source.subSequence(inputEnd, end));// cut as much as possible.
                    if((cutLength > 0) && ((inputEnd + cutLength)  > maxEnd )) { // emoji is located on the edge position
                        maxEnd= inputEnd; // set new maxEnd in order to exclude complete emoji environment.
                        break;
                    }
                }
                result =source.subSequence(start, maxEnd);
            }

        }

        return result;
    }

	/**
	 * If high and low, narrowed to char, form a surrogate pair, this returns their combined value
	 * narrowed to char; otherwise it returns high unchanged. Callers pass codePointAt results, so
	 * high is usually already a whole code point and comes back as it is.
	 */
	private static int getUnicode(int high, int low) {
		if (isHighSurrogate((char)high) && isLowSurrogate((char)low)) {
			// all other data types are promoted to int by Java.
			return (char)((((int)high) << 10) + (low + 0x10000 - 0x0dc00 - (0xd800 << 10)));
		} else {
			return high;
		}
	}

	/**
	 * Masks off the low 10 bits, so this is true for 0xD800–0xDBFF.
	 */
	private static boolean isHighSurrogate(int value) {
		return ((value & 0x0fc00) == 0x0d800);
	}

	/**
	 * Same mask; true for 0xDC00–0xDFFF.
	 */
	private static boolean isLowSurrogate(int value) {
		return ((value & 0x0fc00) == 0x0dc00);
	}

	/**
	 * True when any listed emoji occurs anywhere in text; an IllegalStateException is swallowed
	 * and leaves false.
	 */
	public static boolean hasEmojiString(CharSequence text) {
		boolean hasEmoji = false;
		try{
			if(EMOJI_PATTERN == null) {
				EMOJI_PATTERN = getPattern();
			}

			if(EMOJI_PATTERN != null) {
				Matcher matcher = EMOJI_PATTERN.matcher(text); // matcher is mutable
				hasEmoji = matcher.find();
			}
		} catch(IllegalStateException e) {

		}

		return hasEmoji;
	}

	/**
	 * Char index where the first match starts, or -1 when nothing matches.
	 */
	public static int startEmojiString(CharSequence text) {
		int startIndex = -1;

		try {
			if(EMOJI_PATTERN == null) {
				EMOJI_PATTERN = getPattern();
			}

			if(EMOJI_PATTERN != null) {
				Matcher matcher = EMOJI_PATTERN.matcher(text); // matcher is mutable
				if(matcher.find()) {
					startIndex = matcher.start();
				}
			}

		} catch (IllegalStateException e) {

		}
		return startIndex;
	}

	/**
	 * find(offset) resets the matcher and searches from offset. An offset outside 0..text.length()
	 * makes it throw IndexOutOfBoundsException, which is not caught here, unlike
	 * IllegalStateException.
	 */
	public static int startEmojiString(CharSequence text, int offset) {
		int startIndex = -1;

		try {
			if(EMOJI_PATTERN == null) {
				EMOJI_PATTERN = getPattern();
			}

			if(EMOJI_PATTERN != null) {
				Matcher matcher = EMOJI_PATTERN.matcher(text); // matcher is mutable
				if(matcher.find(offset)) {
					startIndex = matcher.start();
				}
			}

		} catch (IllegalStateException e) {

		}
		return startIndex;
	}

	/**
	 * Exclusive end index of the first match, or -1 when nothing matches.
	 */
	public static int endEmojiString(CharSequence text) {
		int endIndex = -1;

		try {
			if(EMOJI_PATTERN == null) {
				EMOJI_PATTERN = getPattern();
			}

			if(EMOJI_PATTERN != null) {
				Matcher matcher = EMOJI_PATTERN.matcher(text); // matcher is mutable
				if(matcher.find()) {
					endIndex = matcher.end();
				}
			}

		} catch (IllegalStateException e) {

		}
		return endIndex;
	}

	/**
	 * Same search from offset as startEmojiString(text, offset), with the same uncaught
	 * out-of-range offset, but returns the match's exclusive end or -1.
	 */
	public static int endEmojiString(CharSequence text, int offset) {
		int endIndex = -1;

		try {
			if(EMOJI_PATTERN == null) {
				EMOJI_PATTERN = getPattern();
			}

			if(EMOJI_PATTERN != null) {
				Matcher matcher = EMOJI_PATTERN.matcher(text); // matcher is mutable
				if(matcher.find(offset)) {
					endIndex = matcher.end();
				}
			}

		} catch (IllegalStateException e) {

		}
		return endIndex;
	}

	public static String removeBrokenEmojiChar(String text) {

		String removedStr = "";

		if(!TextUtils.isEmpty(text)) {
			int length = text.length();
			// handle only inconsistent string
			if (Character.isHighSurrogate(text.charAt(length - 1))) {
				text = text.substring(0, --length); // rear string has been removed.
			}

			// Checked again because removing the trailing char may have emptied a 1-char string.
			if(!TextUtils.isEmpty(text)) {
				if (Character.isLowSurrogate(text.charAt(0))) {
					text = text.substring(1);
				}
			} else {
				return removedStr;
			}
		} else {
			return removedStr; // string is empty
		}

		return text;
	}

	/**
	 * Builds one alternation of every emoticon code in SpenInputEmojiList, each quoted so it
	 * matches literally. Java tries the alternatives left to right, so where an entry is a prefix
	 * of a later one, the earlier, shorter entry wins at that position.
	 */
	public static Pattern getPattern() {
		StringBuilder patternBuilder = new StringBuilder(SpenInputEmojiList.getEmoticonMap().length*2);
		patternBuilder.append('(');
		for (SpenInputEmojiInfo ucode : SpenInputEmojiList.getEmoticonMap()) {
			patternBuilder.append(Pattern.quote(unicodeToUTF16(ucode.getEmoticonCode())));
			patternBuilder.append('|');
		}
		// Swaps the trailing '|' left by the loop for the closing parenthesis.
		patternBuilder.replace(patternBuilder.length() - 1, patternBuilder.length(), ")");
		return Pattern.compile(patternBuilder.toString());
	}

	/**
	 * Converts a code point written as a hexadecimal string (e.g. "0x1F600") to its UTF-16 form.
	 */
	public static String unicodeToUTF16(String unicode) {
		String utf16;
		// Integer.decode accepts the 0x prefix, and the length test assumes that prefix, so more
		// than 4 hex digits marks a supplementary code point.
		int emojiValue = Integer.decode(unicode);
		if (unicode.length()-2 > 4) {
			// Builds the surrogate pair from bit fields: the plane minus 1 goes into bits 6–9 of
			// the high half with the code point's bits 10–15 below it, and the low 10 bits go into
			// the low half. Example: for 0x1F600, plane 1 gives 0 and bits 10–15 give 0x3D, so the
			// high half is 0xD83D; the low half is 0xDC00 | 0x200 = 0xDE00.
			String highSurrogate= "0x" + Integer.toHexString((((emojiValue & 0x1F0000) >> 16) - 1 ) << 6 | ((emojiValue & 0xFC00) >> 10) | 0xD800 );
			String lowSurrogate =  "0x" + Integer.toHexString( 0xDC00 | (emojiValue & 0x03FF));

			int highIntSurrogate = (char)Integer.decode(highSurrogate).intValue();
			int lowIntSurrogate = (char)Integer.decode(lowSurrogate).intValue();

			utf16 = "" + (char)highIntSurrogate + (char)lowIntSurrogate;
		} else {
			// Values of at most 4 hex digits fit in one char.
			utf16 = "" + (char)emojiValue;
		}

		return utf16;
	}
}
