/*
 * Builds a dialog that lists the collections an item can move into and hands the chosen one to the
 * move helper. The caller sets collectionList, the "collection_item" argument and listener before
 * showing it. After recreation, the list is read back from a JSON copy kept in preferences.
 * createAlertDialogBuilder filters out the item's own collection and any collection without an id,
 * then gives the remaining names to a ChooserDialogAdapter. The Move button uses
 * DialogClickListener kind 3, which reads the adapter's selected position against filteredList.
 * When the only collection is the current one, refreshEditor replaces this dialog with a
 * create-collection dialog.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.CollectionListController
import com.sec.penup.model.CollectionItem
import com.sec.penup.ui.collection.CollectionMoveHelper
import com.sec.penup.ui.collection.EditorMenuListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class CollectionMoveAlertDialogFragment : WinsetBaseAlertDialogFragment() {

    var listener: CollectionMoveHelper? = null
    var editorHolder: EditorMenuListener? = null
    var controller: CollectionListController? = null
    var collectionItem: CollectionItem? = null
    /**
     * Holds the caller's collections as CollectionItem entries, and null entries are skipped when
     * filtering. When it is still null at setup, it is reloaded from preferences.
     */
    var collectionList: ArrayList<*>? = null
    /**
     * Holds the rows the user can pick, in the same order as the names given to the adapter, so
     * the adapter's selected position indexes this list.
     */
    var filteredList: ArrayList<Any>? = null
    var recyclerView: RecyclerView? = null
    var adapter: ChooserDialogAdapter? = null

    companion object {
        /**
         * refreshEditor looks up the shown dialog by this tag, and it also labels log lines.
         * canonicalName is null for local or anonymous classes, which is why there is a fallback.
         */
        val TAG: String = CollectionMoveAlertDialogFragment::class.java.canonicalName
            ?: "CollectionMoveAlertDialogFragment"
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertDialogBuilder(activity, true)
        builder.setTitle(R.string.post_artwork_choose_collection_title)

        val activity2 = this.activity
        val view = if (activity2 == null) {
            null
        } else {
            val contentView = UiUtils.getContentView(activity2)

            val inflated = LayoutInflater.from(activity2).inflate(
                R.layout.layout_chooser_dialog,
                contentView, false
            )
            // Runs before the list is built. If the only collection is the item's own, nothing is
            // left to move into, so this dialog is swapped for a create-collection dialog.
            refreshEditor()
            inflated
        }

        if (view != null) {
            builder.setView(view)

            view.findViewById<RecyclerView>(R.id.recycler_view)?.let {
                recyclerView = it
                it.layoutManager = LinearLayoutManager(context)
                filteredList = ArrayList<Any>()
                collectionList?.forEach {
                    val item: CollectionItem = it as CollectionItem? ?: return@forEach
                    // Drops collections without an id and the item's own collection. For example,
                    // with A (id 1), B (id 2) and C (no id), and the item in 1, only B remains.
                    if (item.id != null && item.id != collectionItem?.id) {
                        filteredList?.add(item)
                    }
                }

                val nameList = ArrayList<String?>()
                filteredList?.forEach {
                    nameList.add((it as CollectionItem).name)
                }

                val chooserAdapter = ChooserDialogAdapter()
                adapter = chooserAdapter
                it.adapter = chooserAdapter
                adapter?.let { chooser ->
                    chooser.itemSelectListener = chooserListener
                    chooser.createClickListener = newCollectionListener
                    chooser.createItemText = getString(R.string.create_collection)
                    // Preselects the first row, so pressing Move without touching the list picks
                    // filteredList[0].
                    chooser.selectedPosition = 0
                    // The adapter keeps its own list; a collection without a name shows an empty row.
                    chooser.items.clear()
                    chooser.items.addAll(nameList.map { it.orEmpty() })
                    chooser.notifyDataSetChanged()
                }
            }
        }

        // Kind 3 moves the item to the selected collection and then dismisses the dialog.
        builder.setPositiveButton(getString(R.string.move), DialogClickListener(this, 3))
        builder.setNegativeButton(getString(R.string.dialog_cancel), null)
        return builder
    }

    fun refreshEditor() {
        if (isAdded) {
            collectionList?.let {
                if (it.size == 1) {
                    // With no current item, the id compared against the single collection is the
                    // empty string.
                    val currentId = collectionItem.let { item -> if (item == null) "" else item.id }
                    val collection = it[0] as CollectionItem?
                    if (currentId == collection?.id) {
                        editorHolder?.let { holder ->
                            val activity = holder.editorActivity
                            val collFragment =
                                activity.supportFragmentManager.findFragmentByTag(TAG) as CollectionMoveAlertDialogFragment?
                            if (collFragment != null && collFragment.showsDialog) {
                                collFragment.dismissAllowingStateLoss()
                                activity.supportFragmentManager.beginTransaction()
                                    .remove(collFragment)
                                    .commit()
                            }
                            val createDialog = CollectionNameDialog.newInstance(null)
                            createDialog.collectionListener = activity.resultDialogListener
                            kotlin.reflect.ScreenHelpers.showDialog(activity, createDialog)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and clearing its two listeners drops references from the views
        // back to this fragment once its view is gone.
        recyclerView?.adapter = null
        adapter?.apply {
            itemSelectListener = null
            createClickListener = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list goes into preferences as JSON rather than into outState. setupDialogArguments
        // reads it back under the same key.
        PreferenceRegistry.bundleArrayListPreferences.putString(
            "collection_list",
            Gson().toJson(collectionList)
        )
    }

    override fun show(manager: FragmentManager, s: String?) {
        super.show(manager, s)
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(activity, true)
    }

    override fun setupDialogArguments(bundle: Bundle?) {
        // Reloads only when the caller set no list. A read or parse failure is logged and leaves
        // the list null, so the chooser shows no collections.
        if (collectionList == null) {
            val type = object : TypeToken<ArrayList<CollectionItem>>() {}.type
            try {
                val json = PreferenceRegistry.bundleArrayListPreferences.getString("collection_list")
                collectionList = Gson().fromJson(json, type)
            } catch (e: Exception) {
                CommonUtils.logError(TAG, e)
            }
        }
        collectionItem = arguments?.getParcelable("collection_item")
    }

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {
        dialog.setCanceledOnTouchOutside(false)
    }

    val moveCallback = org.bouncycastle.jcajce.util.IndexedDialogRequestCallback(this, 25)

    /**
     * Field initializers run at construction, so both listeners exist before
     * createAlertDialogBuilder assigns them to the adapter.
     */
    val chooserListener = ValueChangeListener(this, 1)

    val newCollectionListener = ShareClickListener(this, 1)
}
