/*
 * Does one of two unrelated jobs, chosen by which constructor built it. The first constructor sets
 * mode 0, which loads a single DraftFolder row for an artist and folder name and returns it as a
 * DraftFolderItem with its draft count filled in, or null. The second sets mode 1, which shrinks
 * an ImageView to nothing when the given position is the last index of a list, then runs a
 * completion callback. Each constructor fills only the fields its mode reads and leaves the rest
 * null, so invoke relies on mode matching the constructor used.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.draft.DraftAnimations

import java.io.IOException

class DraftFolderLoader :
    () -> Any? {
        /**
         * Every field is nullable because each constructor sets a different subset; the !! reads
         * in invoke assume the matching constructor.
         */
        private var dbHelper: DraftDBHelper? = null
        private var database: SQLiteDatabase? = null
        private var artistId: String? = null
        private var folderName: String? = null
        private var view: ImageView? = null
        private var list: List<*>? = null
        private var fragment: Fragment? = null
        private var onComplete: (() -> Unit)? = null
        /**
         * In mode 0 this value is passed as the first argument to queryGetDraftCount; in mode 1 it
         * is compared with the list's last index.
         */
        private var position = 0
        private var mode = 0

        constructor(
            dbHelper: DraftDBHelper,
            database: SQLiteDatabase,
            artistId: String,
            folderName: String,
            position: Int,
        ) {
            mode = 0
            this.dbHelper = dbHelper
            this.database = database
            this.artistId = artistId
            this.folderName = folderName
            this.position = position
        }

        constructor(
            position: Int,
            existingList: List<*>,
            view: ImageView?,
            fragment: Fragment,
            onComplete: () -> Unit,
        ) {
            mode = 1
            this.position = position
            // The list is used only to find its last index.
            list = existingList
            this.view = view
            this.fragment = fragment
            this.onComplete = onComplete
        }

        override fun invoke(): Any? {
            if (mode == 0) {
                // --- QUERYING THE DATABASE ---
                val db = database!!

                // The folder name is matched exactly, with no "is null" case, since this
                // constructor takes a non-null name.
                val selection = "artist_id = ? and folder_name = ?"
                val selectionArgs =
                    arrayOf(
                        artistId,
                        folderName,
                    )
                db
                    .query(
                        "DraftFolder",
                        null,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        "folder_position ASC",
                    ).use { cursor ->
                        var item: DraftFolderItem?

                        if (!cursor.moveToFirst()) {
                            item = null
                        } else {
                            item = null
                            try {
                                // Only the first row is read, even though the query sorts by
                                // folder_position.
                                val id =
                                    cursor.getInt(cursor.getColumnIndexOrThrow("id")).toString()
                                val folderNameStr =
                                    cursor.getString(
                                        cursor.getColumnIndexOrThrow("folder_name"),
                                    )
                                val artistIdStr = cursor.getString(
                                    cursor.getColumnIndexOrThrow("artist_id"),
                                )
                                val position = cursor.getInt(
                                    cursor.getColumnIndexOrThrow("folder_position"),
                                )

                                item =
                                    DraftFolderItem(
                                        id,
                                        folderNameStr!!,
                                        artistIdStr!!,
                                        position,
                                    )
                            } catch (e: SQLiteException) {
                                // Database and IO errors are logged and give a null result instead
                                // of propagating.
                                CommonUtils.logError(BaseDbHelper.TAG, e)
                                item = null
                            } catch (e: IOException) {
                                CommonUtils.logError(BaseDbHelper.TAG, e)
                                item = null
                            }
                        }
                        if (item != null) {
                            // The count comes from a second query through the helper and is made
                            // only when a row was found.
                            item.draftCount =
                                dbHelper!!.queryGetDraftCount(this.position, item.artistId, item.folderName)
                            // This return leaves invoke from inside the inline use block, and the
                            // cursor is still closed on the way out.
                            return item
                        }
                        return null
                    }
            } else {
                // --- ANIMATION LOGIC ---
                val currentList = list!!
                // Local copies are taken so the end-action lambda captures fixed values.
                val currentFragment = fragment
                val view = view
                val onComplete = onComplete

                val lastPosition = currentList.lastIndex
                // Only the last item animates. With three items lastIndex is 2, so positions 0 and
                // 1 return Unit without calling onComplete. An empty list has lastIndex -1 and
                // never matches a non-negative position.
                if (this.position == lastPosition) {
                    if (view != null) {
                        // A visible view shrinks over 300 ms. Otherwise the
                        // duration is 0, so the end action still runs at once.
                        val animate = (view.visibility == View.VISIBLE)
                        // The pivot is set to the centre so the view shrinks toward its middle,
                        // not its top-left corner.
                        view.pivotX = view.width / 2.0f
                        view.pivotY = view.height / 2.0f
                        val animateView =
                            view
                                .animate()
                                .scaleX(0f)
                                .scaleY(0f)
                                .setStartDelay(0L)
                                .setDuration(if (animate) 300L else 0L)
                                .setInterpolator(DraftAnimations.interpolator)
                        animateView
                            .withEndAction {
                                // Once the view has shrunk away the caller is told.
                                onComplete?.invoke()
                            }.start()
                    } else {
                        // Without a view the callback runs at once; the second constructor always
                        // supplies it.
                        onComplete!!.invoke()
                    }
                }
            }
            // Reached only in mode 1, since mode 0 returns inside the cursor block.
            return Unit
        }
    }
