/*
 * Shows the onboarding permission screen: it inflates and checks its layout, then fills in the
 * title, permission text and screen-based sizes, and wires its single button to submit agreements
 * through OnboardingClickListener type 1. The binding exists only between onCreateView and
 * onDestroyView, and onViewCreated reads it right after creation. On Android 13 and above the item
 * describes the notification permission; below that the layout's own content stays.
 */
package com.sec.penup.ui.setup

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DisplayUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.databinding.FragmentOnboardingPermissionBinding
import compat.ColorResolver
import kotlin.collections.AccountAndDialogFactories
import views.ViewLookup

class OnboardingPermissionFragment : Fragment() {
    /**
     * Null outside the view lifecycle, so every reader must check it.
     */
    private var binding: FragmentOnboardingPermissionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = layoutInflater.inflate(R.layout.fragment_onboarding_permission, null, false)

        // Id of the first required child that was not found
        var missingId = R.id.bottom_button
        // Each lookup first sets missingId to the id it is about to check, so a null result
        // returns early with missingId naming that view; for example, a layout without
        // permission_icon ends the block with missingId = R.id.permission_icon. Some views are
        // only checked for presence and are not passed to the binding.
        run {
            val bottomButton = ViewLookup.findChildViewById<Button>(R.id.bottom_button, view) ?: return@run
            missingId = R.id.optional_permissions_message
            ViewLookup.findChildViewById<TextView>(R.id.optional_permissions_message, view) ?: return@run
            missingId = R.id.permission_bottom_message
            ViewLookup.findChildViewById<TextView>(R.id.permission_bottom_message, view) ?: return@run
            missingId = R.id.permission_description
            val permissionDescription = ViewLookup.findChildViewById<TextView>(R.id.permission_description, view) ?: return@run
            missingId = R.id.permission_icon
            val permissionIcon = ViewLookup.findChildViewById<ImageView>(R.id.permission_icon, view) ?: return@run
            missingId = R.id.permission_item_layout
            ViewLookup.findChildViewById<RelativeLayout>(R.id.permission_item_layout, view) ?: return@run
            missingId = R.id.permission_name
            val permissionName = ViewLookup.findChildViewById<TextView>(R.id.permission_name, view) ?: return@run
            missingId = R.id.scroll_view
            ViewLookup.findChildViewById<ScrollView>(R.id.scroll_view, view) ?: return@run
            missingId = R.id.scroll_view_contents
            val scrollViewContents = ViewLookup.findChildViewById<LinearLayout>(R.id.scroll_view_contents, view) ?: return@run
            missingId = R.id.space1
            val space1 = ViewLookup.findChildViewById<View>(R.id.space1, view) ?: return@run
            missingId = R.id.space2
            val space2 = ViewLookup.findChildViewById<View>(R.id.space2, view) ?: return@run
            missingId = R.id.space3
            val space3 = ViewLookup.findChildViewById<View>(R.id.space3, view) ?: return@run
            missingId = R.id.title
            val title = ViewLookup.findChildViewById<TextView>(R.id.title, view) ?: return@run

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here.
            val constraintLayout = view as ConstraintLayout
            this.binding = FragmentOnboardingPermissionBinding(constraintLayout, bottomButton, permissionDescription, permissionIcon, permissionName, scrollViewContents, space1, space2, space3, title)

            return constraintLayout
        }
        // Reached only when a lookup failed, since full success returns from inside run.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding ?: return
        val icon = binding.permissionIcon
        val title = binding.title

        title.text = getString(R.string.onboarding_permission_title, getString(R.string.app_name))
        // Sends a focus event for the title so accessibility services are told about it when the
        // screen opens.
        title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        // Type 1 selects the listener's non-zero branch, which sends the agreements through the
        // activity's agreement fragment.
        binding.bottomButton.setOnClickListener(
            OnboardingClickListener(
                this, 1
            )
        )


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            icon.setImageDrawable(ColorResolver.getDrawable(PenUpApp.instance.applicationContext, R.drawable.ic_perm_group_notifications))
            icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.permissionName.setText(R.string.permission_notification)
            binding.permissionDescription.setText(R.string.permission_description_notification)
        }

        val currentBinding = this.binding ?: return
        val scrollViewHeight = DisplayUtils.getScreenHeight(context).toDouble()
        // Spacer heights are fractions of the full screen height: with a 2000 px screen, space3
        // gets 200 px, and the other two get the SetupLayoutUtils ratios times 2000, truncated
        // toward zero by toInt.
        currentBinding.space1.layoutParams.height = (SetupLayoutUtils.getImageRatio(context) * scrollViewHeight).toInt()
        currentBinding.space2.layoutParams.height = (SetupLayoutUtils.getThumbnailRatio(context) * scrollViewHeight).toInt()
        currentBinding.space3.layoutParams.height = (scrollViewHeight * 0.1).toInt()

        val buttonContext = context
        // Screens narrower than 600 dp get a 200 dp button and wider ones get 240 dp, both
        // converted to pixels before being set as the width.
        val buttonWidth = if (DisplayUtils.getScreenWidthDp(buttonContext) < 600) {
            CommonUtils.dpToPx(buttonContext, 200.0)
        } else {
            CommonUtils.dpToPx(buttonContext, 240.0)
        }
        currentBinding.bottomButton.layoutParams.width = buttonWidth

        DisplayUtils.setHorizontalMargins(DisplayUtils.getHorizontalMargin(activity), currentBinding.scrollViewContents)
    }

}
