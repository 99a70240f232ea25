/*
 * Serves two callers from one holder: d treats the owner as an AutoSaveHolder and may offer the
 * latest auto-saved draft, while accept treats it as a BrushViewDelegate and applies a category.
 * Each entry point casts owner with as, so it only works when built through the matching
 * constructor; otherwise it throws ClassCastException.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.common.BaseActivity
import dialog.DraftDialogs

/**
 * Shared by a [BrushViewDelegate], for which it applies a selected category,
 * and by an [AutoSaveHolder], for which it offers the auto-saved draft.
 */
class DraftCategoryAction : hd.o_2<Boolean>, w9.a_2<String> {
    val owner: BaseDelegate
    val skipLoad: Boolean

    constructor(owner: BrushViewDelegate, skipLoad: Boolean) {
        this.owner = owner
        this.skipLoad = skipLoad
    }

    constructor(skipLoad: Boolean, owner: AutoSaveHolder) {
        this.skipLoad = skipLoad
        this.owner = owner
    }

    /**
     * Emits false when loading is skipped, a temp file exists or no auto-saved draft is found;
     * otherwise it shows a draft dialog and answers nothing here.
     */
    override fun d(callback: hd.n_2<Boolean>) {
        val owner: AutoSaveHolder = this.owner as AutoSaveHolder
        if (skipLoad) {
            callback.onNext(false)
            return
        }

        owner.draft = DraftManager.findLatestAutoSavedDraft()
        if (!DraftManager.hasTempFile()) {
            owner.draft?.let {
                owner.dialog = DraftDialogs.createDraftDialog(DraftDialogListener(owner, 1), it, true)
                kotlin.reflect.v_2.D0(owner.activityRef.get() as BaseActivity?, owner.dialog)
                // The callback is parked on the owner instead of being answered now.
                owner.saveCallback = callback
                return
            }
        }
        callback.onNext(false)
    }

    /**
     * Null listeners or adapter quietly skip their step.
     */
    override fun accept(categoryName: String) {
        (this.owner as BrushViewDelegate).let {
            it.presetListener?.adapter?.indexOfCategory(categoryName)
            it.listener?.loadCategory(categoryName, this.skipLoad)
            it.presetListener?.scrollToCurrentCategory(this.skipLoad)
        }
    }
}
