/*
 * Read-only accessors for one agreement entry: title, description, count, position, resource id
 * and URL.
 */
package com.sec.penup.ui.common.agreement;

public interface AgreementEntries {
    String getTitle();
    String getDescription();
    int getCount();
    int getPosition();
    int getResId();
    String getUrl();
}
