/*
 * Plain holder for a start, end and integer type code.
 */
package com.samsung.android.sdk.pen.engineimpl.hyperlink;

class DateLinkSpec {
    int mEnd;
    int mStart;
    int mType;
}
