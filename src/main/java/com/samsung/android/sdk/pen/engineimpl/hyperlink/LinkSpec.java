/*
 * Plain holder for start, end and type integers; constructor sets nothing.
 */
package com.samsung.android.sdk.pen.engineimpl.hyperlink;

class LinkSpec {
    int end;
    int start;
    int type;

    LinkSpec() {
    }
}
