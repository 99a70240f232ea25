/*
 * Displays which permissions a client application holds. onCreateView inflates the layout and
 * hooks up the confirm button. onActivityCreated runs after the view exists, reads an IClient
 * parcelable from the "item" argument, and writes a title with the client name plus a bulleted
 * permission text into the binding. Missing arguments or a missing client leave the layout as
 * inflated.
 */
package app.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.TextButtonBaseBinding
import app.util3.PLogger
import com.sec.penup.R
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.IClient
import androidx.fragment.app.Fragment

class ScopeInfoDialog : Fragment() {
    lateinit var binding: TextButtonBaseBinding
    var client: IClient? = null
    /**
     * Read only once, in onCreateView, so it must be set before the view is created; a later
     * assignment does not reach the button.
     */
    var clickListener: View.OnClickListener? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val args = arguments ?: return
        client = args.getParcelable("item")

        if (client == null) {
            PLogger.logError("K2.e", LogCategory.COMMON, " Iclient is null. This case might be from other Application.")
            return
        }

        // A null or empty scope list leaves the title and body untouched. Scopes other than the
        // three matched below add nothing, and a repeated scope repeats its bullets. For example,
        // ["read_resources", "post_resources"] gives three bullet lines, each ending in a newline.
        client?.scopeList?.let { scopeList ->
            if (scopeList.isNotEmpty()) {
                PLogger.logDebug("K2.e", LogCategory.COMMON, "detail size : " + scopeList.size)
                // One bullet line per permission granted by each scope
                val builder = StringBuilder()
                for (i in scopeList.indices) {
                    when (scopeList[i]) {
                        "read_resources" -> {
                            builder.append("• ").append(requireContext().getString(R.string.settings_authorized_application_message_1)).append("\n")
                        }
                        "post_resources" -> {
                            builder.append("• ").append(requireContext().getString(R.string.settings_authorized_application_message_2)).append("\n")
                            builder.append("• ").append(requireContext().getString(R.string.settings_authorized_application_message_3)).append("\n")
                        }
                        "read_my_resources" -> {
                            builder.append("• ").append(requireContext().getString(R.string.settings_authorized_application_message_4)).append("\n")
                            builder.append("• ").append(requireContext().getString(R.string.settings_authorized_application_message_5)).append("\n")
                        }
                    }
                }
                // If the fragment is detached, context is null and the title becomes null.
                val titleText: String? = context?.getString(R.string.settings_authorized_application_dialog_title, client?.clientName)

                binding.titleView.setText(titleText)
                binding.subtitleView.setText(builder.toString())
                binding.subtitleView.invalidate()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.text_button_base, container, false)
        binding.confirmButton.setOnClickListener(clickListener)
        return binding.root
    }
}
