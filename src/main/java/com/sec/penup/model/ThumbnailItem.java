/*
 * Mutable state for one thumbnail: its position, row id and column count, the selected, visible,
 * enabled and loaded flags, and the drawable itself. Every value is passed to the constructor in
 * that order. Every value except the position can be changed later through a setter, so one object
 * can be updated in place instead of being rebuilt.
 */
package com.sec.penup.model;

import android.graphics.drawable.BitmapDrawable;

public class ThumbnailItem {
    private int position;
    private int rowId;
    private int columnCount;
    private boolean selected;
    private boolean visible;
    private boolean enabled;
    private boolean loaded;
    /**
     * Nothing here ties this to loaded: setThumbnail leaves loaded as it was, so the two must be
     * set separately.
     */
    private BitmapDrawable thumbnail;

    public ThumbnailItem(int position, int rowId, int columnCount,  boolean selected,
                         boolean visible,  boolean enabled,  boolean loaded, BitmapDrawable thumbnail) {
        this.position = position;
        this.rowId = rowId;
        this.columnCount = columnCount;
        this.selected = selected;
        this.visible = visible;
        this.enabled = enabled;
        this.loaded = loaded;
        this.thumbnail = thumbnail;
    }

    /**
     * Has no setter, so the position stays as it was given at construction.
     */
    public int getPosition() {
        return position;
    }

    public BitmapDrawable getThumbnail() {
        return thumbnail;
    }

    public int getRowId() {
        return rowId;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only records the flag and does not check whether a thumbnail is present.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setThumbnail(BitmapDrawable thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
