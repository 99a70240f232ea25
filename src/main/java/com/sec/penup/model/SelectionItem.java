/*
 * Selectable entry whose id, name and count are fixed at construction; only the selected flag can
 * change, and it starts false.
 */
package com.sec.penup.model;

public class SelectionItem {
    private String name;
    private int id;
    private int count;
    private boolean selected;

    public SelectionItem(int id, String name, int count) {
        this.name = name;
        this.id = id;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
