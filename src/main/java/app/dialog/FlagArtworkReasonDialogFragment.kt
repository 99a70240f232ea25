/*
 * Lets the user pick a reason for flagging an artwork and send it to the server. createBuilder
 * puts the reason list, under a header text, into an alert whose buttons land in the base class's
 * onClick. onItemClick tracks the chosen row and moves the soft keyboard to the extra form the
 * adapter shows for row 4. The artwork, form texts and selection survive recreation through
 * onSaveInstanceState and setupDialog, which share key names. On confirm, submitFlag posts either
 * a plain reason or, for code 4, a multi-part form.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.sec.penup.R
import app.util3.NetworkUtils
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ArtworkDataController
import com.sec.penup.controller.MultiFormRequest
import com.sec.penup.controller.ReasonRequest
import com.sec.penup.controller.RequestController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.winset.WinsetAlertBuilder
import org.bouncycastle.jcajce.util.a_2

class FlagArtworkReasonDialogFragment : FlagReasonDialogBase() {
    /**
     * These form texts are read back when row 4 is redrawn and when a code-4 flag is submitted.
     */
    var webAddress: String? = null
    var artwork: ArtworkItem? = null
    var copyrightHolder: String? = null
    var description: String? = null

    fun submitFlag() {
        val item = artwork
        // Nothing is sent if no reason is chosen (-1) or no artwork is known. getSelectedReason
        // returns the mapped code, not the row position.
        if (getSelectedReason()  != -1 && item != null) {
            val activity = activity
            val id = item.id
            val controller: RequestController = ArtworkDataController(activity, id, true)
            controller.setRequestListener(a_2(this, 10))
            androidx.databinding.g_2.S0(activity, true)

            if (getSelectedReason() == 4) {
                controller.startInsert(
                    1,
                    Url.withAppendedId(Artwork.FLAG_URL, controller.getId()),
                    MultiFormRequest(
                        getSelectedReason(),
                        1,
                        copyrightHolder,
                        description,
                        webAddress
                    )
                )
            } else {
                controller.startInsert(
                    1,
                    Url.withAppendedId(Artwork.FLAG_URL, controller.getId()),
                    ReasonRequest(getSelectedReason() , 1)
                )
            }
        }
    }

    fun initAdapter() {
        val activity = activity ?: return
        // The flag_code and flag_reasons arrays are paired by index, so the two resource arrays
        // must stay in the same order.
        reasonCodes = activity.resources.getIntArray(R.array.flag_code)
        adapter = FlagReasonListAdapter2(this, activity).apply {
            addAll(*activity.resources.getStringArray(R.array.flag_reasons))
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        listView?.run {
            if (position < headerViewsCount) {
                return
            }
            // Positions count the header view, so the header count is subtracted to get the
            // adapter index. Taps on the header return early above.
            var index = position
            index = index - headerViewsCount
            (parent as ListView).setItemChecked(index, true)

            this@FlagArtworkReasonDialogFragment.adapter?.run {
                selectedPosition = index
                notifyDataSetChanged()
                if (this is FlagReasonListAdapter2) {
                    otherReasonLayout?.let { editLayout ->
                        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        if (manager != null) {
                            // This compares the row index, not the mapped code. Row 4 is the row
                            // whose form the adapter shows, so it takes focus and the keyboard;
                            // any other row hides the keyboard.
                            if (selectedPosition == 4) {
                                editLayout.requestFocus()
                                manager.showSoftInput(editLayout.editText, 0)
                            } else {
                                manager.hideSoftInputFromWindow(editLayout.windowToken, 0)
                            }
                        }
                    }
                }
            }
            // For row 4 the positive button keeps whatever state it already had.
            if (index != 4) {
                positiveButton?.isEnabled = index != -1
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The super call stores selected_position; these keys must match the ones read in
        // setupDialog.
        super.onSaveInstanceState(outState)
        outState.putParcelable("item", artwork)
        outState.putString("copyright_holder", copyrightHolder)
        outState.putString("web_address", webAddress)
        outState.putString("description", description)
    }

    override fun onStart() {
        super.onStart()
        mAlertDialog.window?.run {
            // Clearing these flags lets the text fields inside the list take focus and raise the
            // soft keyboard. Adjust-resize shrinks the dialog so it stays above the keyboard.
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            artwork = savedInstanceState.getParcelable<ArtworkItem>("item")
            // initAdapter must run first, because it creates the adapter whose selection is
            // restored next.
            initAdapter()
            adapter?.apply { selectedPosition = savedInstanceState.getInt("selected_position") }
            copyrightHolder = savedInstanceState.getString("copyright_holder")
            webAddress = savedInstanceState.getString("web_address")
            description = savedInstanceState.getString("description")
        } else {
            if (adapter == null) {
                arguments?.run {
                    artwork = getParcelable("item")
                    initAdapter()
                }
            }
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val activity = requireActivity()
		val builder = WinsetAlertBuilder(activity).apply {
			setTitle(R.string.FLAG_TITLE)
            setPositiveButton(R.string.FLAG_SUBMIT_OPTION, this@FlagArtworkReasonDialogFragment)
            setNegativeButton(R.string.CANCEL_SUBMIT_OPTION, this@FlagArtworkReasonDialogFragment)
        }
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.common_listview, null)
        listView = view.findViewById(R.id.list)
        listView?.run {
            // The list takes whatever adapter exists at this moment; if initAdapter has not run
            // yet, it gets none.
            adapter = this@FlagArtworkReasonDialogFragment.adapter
            setDivider(null)
            choiceMode = AbsListView.CHOICE_MODE_SINGLE
            onItemClickListener = this@FlagArtworkReasonDialogFragment
        }
		// The header sits above the reasons, which is why onItemClick subtracts headerViewsCount.
		inflater.inflate(R.layout.dialog_header_title, null).run {
			(findViewById<View>(R.id.title) as TextView).text = getString(R.string.REST_FLAG_TERMS)
			listView?.addHeaderView(this)
		}

        builder.setView(view)
        return builder
    }

    override fun onReasonConfirmed() {
        // Without a network nothing is sent; only an error toast appears.
        if (NetworkUtils.isNetworkAvailable()) {
            submitFlag()
        } else {
            NetworkUtils.showNetworkErrorToast()
        }
    }
}
