/*
 * Hosts only the DownloadType enum listing three download kinds.
 */
package com.sec.penup.ui.artwork

class ArtworkDownloadManager {
    enum class DownloadType {
        SAVE_ARTWORK, SET_AS_IMAGE, SET_AS_SPD
    }
}
