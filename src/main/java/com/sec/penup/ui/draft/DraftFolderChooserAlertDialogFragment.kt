/*
 * A dialog fragment that lets the user pick a draft folder from a list made of a fixed drafts
 * entry, the user's folders from DraftDBHelper and a create-folder item. setupDialogArguments
 * restores the folder list from JSON kept in PreferenceRegistry, and restores the current folder
 * name and the selection from the saved bundle. createAlertDialogBuilder reads those values,
 * reloads the folders from the database and computes the starting selection. onSaveInstanceState
 * writes the same keys back. Clicks go to listener objects built with this fragment, while
 * dialogType (MOVE or SAVE) sets the positive button's label and its enabling rule.
 */
package com.sec.penup.ui.draft

import app.web.SignInManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.common.dialog.ChooserDialogAdapter
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import java.lang.reflect.Type

class DraftFolderChooserAlertDialogFragment : WinsetBaseAlertDialogFragment() {
    companion object {
        /**
         * Index 0 of the displayed names is the drafts entry.
         */
        const val DEFAULT_POSITION = 0
    }

    private var recyclerView: RecyclerView? = null
    @JvmField var adapter: ChooserDialogAdapter? = null
    /**
     * Holds only the user's folders, so entry i of the displayed names matches folderItems[i - 1]
     * for i of 1 or more.
     */
    @JvmField val folderItems = ArrayList<DraftFolderItem>()
    var isLoaded = false
    var pendingRestore = false
    var defaultPosition: Int? = null
    /**
     * Selection restored from a saved bundle; when it is non-null it overrides both
     * defaultPosition and currentIndex.
     */
    private var savedPosition: Int? = null
    /**
     * Index of currentFolderName among the displayed names: 0 when no name is set, -1 when the
     * name isn't in the list.
     */
    @JvmField var currentIndex = -1
    @JvmField var dialogType: ChooserDialogType = ChooserDialogType.MOVE
    var currentFolderName: String? = null
    // Set when the chooser picks the destination folder of an import.
    var importing = false

    var callback: DraftChooserCallback? = null
    @JvmField var chooserListener: DraftFolderChooserResultListener? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true)
        builder.setTitle(R.string.select_folder)
        val dialogLayout = activity?.let {
            LayoutInflater.from(it).inflate(R.layout.layout_chooser_dialog, UiUtils.getContentView(it), false)
        }

        if (dialogLayout != null) {
            builder.setView(dialogLayout)
            val recyclerView = dialogLayout.findViewById<RecyclerView>(R.id.recycler_view)
            if (recyclerView != null) {
                this.recyclerView = recyclerView
                val layoutManager = LinearLayoutManager(context)
                recyclerView.layoutManager = layoutManager
                folderItems.clear()
                val db: DraftDBHelper = DraftDBHelper.getInstance(requireContext())
                // Needs a signed-in account, because !! throws when getAccountId returns null.
                val userId: String = SignInManager.getInstance(requireContext()).getAccountId()!!
                // Replaces any list restored in setupDialogArguments with fresh rows from the
                // database.
                folderItems.addAll(db.queryGetFolderList(0, userId, false))
                // The default drafts entry comes first, followed by the user's folders
                val folderNames: List<String> = listOf(
                    getString(R.string.drafts),
                    *folderItems.map { it.folderName }.toList().toTypedArray()
                )
                currentIndex = currentFolderName?.let { folderNames.indexOf(it) } ?: 0
                // With no saved position, defaultPosition (or else currentIndex) is clamped to the
                // range of valid indexes. With 3 names, -1 becomes 0 and 7 becomes 2.
                val position = savedPosition
                    ?: minOf(maxOf(0, defaultPosition ?: currentIndex), folderNames.size - 1)
                // Each builder call creates a fresh adapter, which onDestroyView releases.
                adapter = ChooserDialogAdapter()
                recyclerView.adapter = adapter
                adapter?.apply {
                    createClickListener = this@DraftFolderChooserAlertDialogFragment.createFolderListener
                    itemSelectListener = this@DraftFolderChooserAlertDialogFragment.itemClickListener
                    createItemText = getString(R.string.create_folder)
                    selectedPosition = position
                    setItems(folderNames)
                }
            }
        }

        builder.setPositiveButton(
            when (dialogType) {
                ChooserDialogType.MOVE -> getString(R.string.move)
                ChooserDialogType.SAVE -> getString(R.string.save)
            }, positiveClickListener
        )
        builder.setNegativeButton(getString(R.string.dialog_cancel), null)
        return builder
    }

    /**
     * Detaching the adapter and clearing its listeners drops its references to this fragment's
     * listener objects once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView?.adapter = null
        adapter?.apply {
            createClickListener = null
            itemSelectListener = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("KEY_CURRENT_FOLDER_NAME", currentFolderName)
        // The selection is saved only while an adapter exists, and the folder list goes to
        // PreferenceRegistry as JSON instead of into the bundle.
        adapter?.selectedPosition?.let { outState.putInt("KEY_SELECTED_POSITION", it) }
        PreferenceRegistry.bundleArrayListPreferences.putString(
            "key_draft_folder_list",
            Gson().toJson(folderItems)
        )
    }

    override fun onStart() {
        super.onStart()
        // MOVE disables the button when the selected row is the current folder (currentIndex not
        // -1), for example currentIndex 2 with selection 2. SAVE always enables it, and without an
        // adapter it stays disabled.
        positiveButton?.isEnabled = adapter?.selectedPosition?.let {
            when (dialogType) {
                ChooserDialogType.MOVE -> !(-1 != currentIndex && it == currentIndex)
                ChooserDialogType.SAVE -> true
            }
        } ?: false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        ProgressAndAccountHelpers.showProgressDialog(activity, true)
    }

    /**
     * Any exception is printed and swallowed, keeping whatever was set before it; a null parse
     * result adds an empty list.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        try {
            val jsonFolderList = PreferenceRegistry.bundleArrayListPreferences.getString(
                "key_draft_folder_list"
            )
            folderItems.clear()
            val type: Type = object : TypeToken<ArrayList<DraftFolderItem>>() {}.type
            val list: Collection<DraftFolderItem> =
                Gson().fromJson<ArrayList<DraftFolderItem>>(
                    jsonFolderList,
                    type
                ) ?: emptyList()
            folderItems.addAll(list)

            savedInstanceState?.getString("KEY_CURRENT_FOLDER_NAME")?.let { currentFolderName = it }
            // getInt returns 0 for an absent key, so any saved bundle gives a non-null
            // savedPosition, which selects the drafts entry if no selection was stored.
            savedPosition = if (savedInstanceState != null) savedInstanceState.getInt("KEY_SELECTED_POSITION") else null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, alertDialog: AlertDialog) {
        // Touching outside the dialog doesn't dismiss it.
        alertDialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Each listener is built once per fragment instance and handed to the adapter or the positive
     * button in createAlertDialogBuilder.
     */
    private val itemClickListener = DraftFolderSelectionListener(this)

    private val createFolderListener = DraftClickListener(this, 1)

    private val positiveClickListener = DraftDialogClickListener(this, 0)

    /**
     * Chooses the positive button's label and the rule onStart uses to enable it.
     */
    enum class ChooserDialogType {
        SAVE,
        MOVE
    }
}
