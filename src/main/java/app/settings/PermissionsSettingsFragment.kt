/*
 * Inflates the permissions settings layout and builds its view binding by hand, checking each
 * required child in turn. A missing child throws NullPointerException naming that child's
 * resource. On Android 13 (TIRAMISU) and later, onViewCreated fills the icon, title and
 * description with notification-permission content; on older versions the layout's own content
 * stays.
 */
package app.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.databinding.FragmentSettingsPermissionsBinding
import compat.ColorResolver
import viewutil.ViewFinder

class PermissionsSettingsFragment : Fragment() {
    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    private var binding: FragmentSettingsPermissionsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_settings_permissions, container, false)
        // Id of the view reported when a required child is missing
        var missingId = R.id.nested_scrollview
        // missingId is advanced just before each lookup, so the thrown message names the first
        // absent child. If the scroll view and description exist but the icon does not, it names
        // permission_icon. The scroll view is only checked, not kept in the binding.
        if (ViewFinder.findChildView<NestedScrollView>(R.id.nested_scrollview, view) != null) {
            missingId = R.id.permission_description
            val permissionDescription = ViewFinder.findChildView<TextView>(R.id.permission_description, view)
            if (permissionDescription != null) {
                missingId = R.id.permission_icon
                val permissionIcon = ViewFinder.findChildView<ImageView>(R.id.permission_icon, view)
                if (permissionIcon != null) {
                    missingId = R.id.permission_name
                    val permissionName = ViewFinder.findChildView<TextView>(R.id.permission_name, view)
                    if (permissionName != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val root = view as ConstraintLayout
                        binding = FragmentSettingsPermissionsBinding(root, permissionName, permissionIcon, permissionDescription)
                        return root
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Does nothing if binding is null.
        binding?.apply binding@{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                iconImage.setImageDrawable(
                        ColorResolver.getDrawable(
                                CommonUtils.getApplication().applicationContext,
                                R.drawable.ic_perm_group_notifications
                        )
                )
                // CENTER_INSIDE scales the drawable down to fit but never enlarges it.
                iconImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                titleText.setText(R.string.permission_notification)
                descriptionText.setText(R.string.permission_description_notification)
            }
        }
    }
}
