package com.sec.penup.ui.search;

import com.sec.penup.model.ISearch;

/**
 * Maps ISearch.Type ordinals to switch cases. Only SUGGESTION maps to 1. Every other type stays 0.
 */
public abstract class SearchTypeMapping {
    public static final int[] $SwitchMap$com$sec$penup$model$ISearch$Type = new int[ISearch.Type.values().length];

    static {
        try {
            $SwitchMap$com$sec$penup$model$ISearch$Type[ISearch.Type.SUGGESTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // the constant is missing at runtime, so it is left unmapped
        }
    }
}
