package app.settings

import android.view.View
import androidx.appcompat.widget.p4_2
import androidx.window.area.f_2
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.samsung.android.sdk.pen.setting.SpenChangeStyleImpl
import com.samsung.android.sdk.pen.setting.SpenFavoriteTitleOptionControl
import com.samsung.android.sdk.pen.setting.SpenSettingChangeStyleLayout
import com.samsung.android.sdk.pen.setting.SpenSettingFavoritePenLayoutImpl
import com.samsung.android.sdk.pen.setting.SpenSettingPenLayoutImpl
import com.samsung.android.sdk.pen.setting.SpenSettingRemoverLayoutImpl
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorSettingLayout
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorSettingPopupImpl
import com.samsung.android.sdk.pen.setting.colorpalette.SpenPalette
import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerLayout
import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerPopup
import com.samsung.android.sdk.pen.setting.colorpicker.SpenInternalColorPickerPopup
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout
import com.samsung.android.sdk.pen.setting.common.SpenCommonTitleLayout
import com.samsung.android.sdk.pen.setting.common.SpenOptionMenu
import com.samsung.android.sdk.pen.setting.common.SpenRadioListLayout
import com.samsung.android.sdk.pen.setting.common.SpenSwitchView
import com.samsung.android.sdk.pen.setting.common.SpenTabGroup
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenTypeLayout
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPensView
import com.samsung.android.sdk.pen.setting.eyedropper.SpenSettingEyedropperImpl
import com.samsung.android.sdk.pen.setting.handwriting.SpenLineSizeView
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenFixedOpacityMiniLayout
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenListView
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenWidthMiniLayout
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.common.dialog.BlockUserAlertDialogFragment
import kotlin.collections.o_2

/**
 * One listener class serves many targets. kind picks the branch, and target must be of the type
 * that branch casts to, or the click throws ClassCastException.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // kind 0: the clicked view's tag must be an ArtistItem. It is stored on the fragment
            // first, so it is saved with the fragment's state while the dialog is up.
            0 -> { val c = target as BlockedArtistFragment; val i = BlockedArtistFragment.DIALOG_REQUEST_CODE;
        val item = view.tag as ArtistItem
        c.selectedItem = item
        val fragmentManager = c.supportFragmentManagerOrNull
        // Without a fragment manager the click only records the selection, and no dialog is shown.
        if (fragmentManager != null) {
            // A dialog still showing under the same tag is removed in its own transaction before
            // the new one is shown, so two never stack.
            val dialog = fragmentManager.D("com.sec.penup.ui.common.dialog.p") as BlockUserAlertDialogFragment?
            if (dialog != null && dialog.showsDialog) {
                val transaction = androidx.fragment.app.a_2(fragmentManager)
                transaction.m(dialog)
                transaction.h()
            }
            // The tag string must match the lookup above and the one in
            // BlockedArtistFragment.onViewStateRestored, which re-attaches dialogListener after
            // recreation.
            f_2.R(2, c.dialogListener).show(fragmentManager, "com.sec.penup.ui.common.dialog.p")
        } }
            // kind 1: nothing happens when b is null.
            1 -> { val dropDown = target as p4_2
        val listener = dropDown.b
        if (listener != null) {
            listener.onItemClick(view, o_2.P0(dropDown.a, view))
        } }
            // Kinds 2 to 28 forward the view to the target's static handler. Any other kind,
            // including negative ones, falls to the final branch and is cast to
            // SpenPenWidthMiniLayout.
            2 -> WebDialog.c(target as WebDialog, view)
            3 -> DeviceAuthDialog.x(target as DeviceAuthDialog, view)
            4 -> ToolTipPopup.a(target as ToolTipPopup, view)
            5 -> SpenChangeStyleImpl.a(target as SpenChangeStyleImpl, view)
            6 -> SpenFavoriteTitleOptionControl.a(target as SpenFavoriteTitleOptionControl, view)
            7 -> SpenSettingChangeStyleLayout.b(target as SpenSettingChangeStyleLayout, view)
            8 -> SpenSettingFavoritePenLayoutImpl.a(target as SpenSettingFavoritePenLayoutImpl, view)
            9 -> SpenSettingPenLayoutImpl.a(target as SpenSettingPenLayoutImpl, view)
            10 -> SpenSettingRemoverLayoutImpl.b(target as SpenSettingRemoverLayoutImpl, view)
            11 -> SpenColorSettingLayout.a(target as SpenColorSettingLayout, view)
            12 -> SpenColorSettingPopupImpl.a(target as SpenColorSettingPopupImpl, view)
            13 -> SpenPalette.a(target as SpenPalette, view)
            14 -> SpenColorPickerLayout.a(target as SpenColorPickerLayout, view)
            15 -> SpenColorPickerPopup.a(target as SpenColorPickerPopup, view)
            16 -> SpenInternalColorPickerPopup.a(target as SpenInternalColorPickerPopup, view)
            17 -> SpenColorSpoidLayout.a(target as SpenColorSpoidLayout, view)
            18 -> SpenCommonTitleLayout.a(target as SpenCommonTitleLayout, view)
            19 -> SpenOptionMenu.a(target as SpenOptionMenu, view)
            20 -> SpenRadioListLayout.b(target as SpenRadioListLayout, view)
            21 -> SpenSwitchView.a(target as SpenSwitchView, view)
            22 -> SpenTabGroup.a(target as SpenTabGroup, view)
            23 -> SpenBrushPenTypeLayout.c(target as SpenBrushPenTypeLayout, view)
            24 -> SpenBrushPensView.c(target as SpenBrushPensView, view)
            25 -> SpenSettingEyedropperImpl.a(target as SpenSettingEyedropperImpl, view)
            26 -> SpenLineSizeView.b(target as SpenLineSizeView, view)
            27 -> SpenPenFixedOpacityMiniLayout.a(target as SpenPenFixedOpacityMiniLayout, view)
            28 -> SpenPenListView.c(target as SpenPenListView, view)
            else -> SpenPenWidthMiniLayout.a(target as SpenPenWidthMiniLayout, view)
        }
    }
}
