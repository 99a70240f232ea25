/*
 * Three download kinds, each a plain tag with no data of its own.
 */
package com.sec.penup.ui.artwork;

public enum ArtworkManager$DownloadType {
    SAVE_ARTWORK,
    SET_AS_IMAGE,
    SET_AS_SPD
}
