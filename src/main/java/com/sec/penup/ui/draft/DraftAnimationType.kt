package com.sec.penup.ui.draft

/**
 * How the draft list animates after it is refreshed: the whole list shown again, folders removed,
 * or a new folder added.
 */
enum class DraftAnimationType {
    SHOW_ALL,
    DELETE_FOLDERS,
    ADD_NEW_FOLDER
}
