/*
 * Declares an exhibit's id, small banner URL and a checked flag that callers can read and set.
 */
package com.sec.penup.model;

/**
 * Interface of Exhibit.
 */
public interface IExhibit {

    public boolean isChecked();

    public void setIsChecked(boolean isChecked);

    public String getId();

    public String getSmallBannerUrl();
}
