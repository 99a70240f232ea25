package com.sec.penup.common.tools;

/**
 * Kinds of user action that AppRatingUtil tells apart; declaration order fixes ordinals.
 */
public enum AppRatingUtil$ActionType {
    START_COLORING,
    START_DRAWING,
    POST_ARTWORK,
    COMMENTS,
    FAVORITES,
    REPOSTS
}
