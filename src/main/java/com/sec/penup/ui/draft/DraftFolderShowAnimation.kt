/*
 * An enum choosing whether a folder animation covers every folder or only the last one.
 */
package com.sec.penup.ui.draft

class DraftFolderShowAnimation {

    enum class FolderAnimationType {
        ALL,
        LAST
    }
}
