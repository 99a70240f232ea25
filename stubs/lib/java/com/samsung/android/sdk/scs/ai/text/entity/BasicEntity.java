package com.samsung.android.sdk.scs.ai.text.entity;

/**
 * Stands for an entity that the phone's AI service found in a text: its characters and where they
 * lie in the text (end exclusive).
 */
public class BasicEntity {
    private final String string;
    private final int startIndex;
    private final int endIndex;

    public BasicEntity(String string, int startIndex, int endIndex) {
        this.string = string;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public String getString() {
        return string;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
