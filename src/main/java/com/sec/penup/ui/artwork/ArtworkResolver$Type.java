/*
 * Kind of change reported for an artwork.
 */
package com.sec.penup.ui.artwork;

public enum ArtworkResolver$Type {
    INSERT,
    DELETE,
    UPDATE,
    FLAG,
    DELETE_BLOCKED_ARTWORK
}
