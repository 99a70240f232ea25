/*
 * Supplies the brush settings pager with its pages and keeps a list of the live ones so the view
 * can reach them. createFragment builds a page for a position, tags it through its arguments,
 * gives it the shared callback and records it. A transaction callback keeps the list in step when
 * the pager drops or restores pages. notifyFragments walks this list, and the view's release
 * clears it after setting listener to null.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsAttributeBaseFragment
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsFragment
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.PenTaperPressureTiltFragment
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.ShapeGrainSettingsFragment
import java.lang.ref.WeakReference

/**
 * The context must be a FragmentActivity; any other context fails the cast at construction.
 */
class BrushSettingsPagerAdapter(context: Context) : FragmentStateAdapter(context as FragmentActivity) {
    var listener: TextureCropSeekBarListener? = null
    private val contextRef: WeakReference<Context?>
    /**
     * One instance, built around this adapter, is handed to every page as its presenter.
     */
    val fragmentCallback: TextureCropSeekBarListener = TextureCropSeekBarListener(this)
    val fragments = ArrayList<BrushSettingsAttributeBaseFragment?>()
    /**
     * Set only when position 1 is created here, so a texture page restored from saved state leaves
     * it unchanged.
     */
    var textureFragment: BrushSettingsAttributeBaseFragment? = null
    override fun createFragment(position: Int): Fragment {
        // Positions 0 and 1 get fixed pages and every other position gets the tip page; with three
        // menu names, positions 0, 1 and 2 give the stroke, texture and tip pages.
        val fragment: BrushSettingsAttributeBaseFragment = when (position) {
            0 -> {
                BrushSettingsFragment()
                    .apply {
                        val bundle = Bundle()
                        bundle.putString("fragment_tag", "StrokeAttributesFragment")
                        arguments = bundle
                    }
            }

            1 -> {
                ShapeGrainSettingsFragment()
                    .apply {
                        val bundle = Bundle()
                        bundle.putString("fragment_tag", "TextureAttributesFragment")
                        arguments = bundle
                    }
                    .also { textureFragment = it }
            }

            else -> {
                PenTaperPressureTiltFragment()
                    .apply {
                        val bundle = Bundle()
                        bundle.putString("fragment_tag", "TipAttributesFragment")
                        arguments = bundle
                    }
            }
        }
        fragment.presenter = fragmentCallback
        // Recording the page here lets the lifecycle callback's membership check skip it later, so
        // it is not added twice.
        fragments.add(fragment)
        return fragment
    }

    override fun getItemCount(): Int {
        // The page count is the length of the menu name array, the same array the tabs take their
        // titles from; the context must still be reachable through the weak reference.
        return contextRef.get()!!.resources.getStringArray(
            R.array.doodle_brush_settings_menu_names
        ).size
    }

    init {
        contextRef = WeakReference(context)
        // The list follows the pager: a page it removes leaves the list, and a page it restored
        // from saved state, which never passes through createFragment, joins it with the callback.
        registerFragmentTransactionCallback(object : FragmentTransactionCallback() {
            override fun onFragmentPreRemoved(fragment: Fragment): OnPostEventListener {
                fragments.remove(fragment as BrushSettingsAttributeBaseFragment)
                return super.onFragmentPreRemoved(fragment)
            }

            override fun onFragmentMaxLifecyclePreUpdated(fragment: Fragment, maxLifecycleState: Lifecycle.State): OnPostEventListener {
                // Because of the listener check, once the view's release has set listener to null,
                // restored pages no longer rejoin the list.
                if (listener != null && fragment is BrushSettingsAttributeBaseFragment && fragment !in fragments) {
                    fragment.presenter = fragmentCallback
                    fragments.add(fragment)
                }
                return super.onFragmentMaxLifecyclePreUpdated(fragment, maxLifecycleState)
            }
        })
    }

    /**
     * Every live page, made or restored, reloads its brush settings. It does nothing after release
     * has emptied the list.
     */
    fun notifyFragments() {
        fragments.forEach { it?.loadBrushSettings() }
    }

}
