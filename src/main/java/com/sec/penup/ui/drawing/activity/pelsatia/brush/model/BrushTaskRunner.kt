package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File

/**
 * Kind 0 writes the brush row to the database; any other kind resets the brush files
 * from the brush itself and stores it as modified.
 */
class BrushTaskRunner(
    @JvmField val model: BrushDbModel,
    @JvmField val brushItem: BrushItem,
    @JvmField val kind: Int,
) : ObservableOnSubscribe<Any?> {

    /**
     * kind must be 0 for the database write. Every other value takes the file-reset path.
     */
    override fun subscribe(dataObserverAdapter: ObservableEmitter<Any?>) {
        when (kind) {
            0 -> {
                val brushDao = model.brushDao
                val id = brushItem.id
                val values = BrushDao.toContentValues(brushItem)
                // The row update runs on subscription and emits the number of rows changed.
                val stream = io.reactivex.Observable.fromCallable { brushDao.updateBrush(id, values) }
                // The changed-row count goes on to the subscriber (ArtworkMainCallback kind 4's delivery).
                val observer =
                    stream.subscribe(
                        { dataObserverAdapter.onNext(it) },
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                    )
                model.compositeDisposable.add(observer)
            }
            else -> {
                // The existing json files are removed before saveBrushFiles rewrites them, with
                // the item acting as both target and source. A dual brush's second json is removed
                // as well.
                BrushDbModel.deleteFile(File(brushItem.getJsonPath()))
                if (brushItem.isDualBrush) {
                    BrushDbModel.deleteFile(File(brushItem.getJsonPath(true)))
                }
                BrushDbModel.saveBrushFiles(brushItem, brushItem)
                BrushDbModel.saveBrushBitmaps(brushItem, brushItem, brushItem.isCustom)

                // The flag is set before observeBrush receives the item, so it is passed the item
                // as modified.
                brushItem.isModified = true
                model.observeBrush(brushItem)
                    .subscribe(
                        BrushResultConsumer(
                            dataObserverAdapter,
                            0,
                        ),
                    )
            }
        }
    }
}
