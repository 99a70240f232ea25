/*
 * Shows one home banner page. onCreateView inflates the layout and builds the binding by hand.
 * onViewCreated then copies the BannerItem parceled in the arguments into a BannerViewModel,
 * registers this fragment on it, and sets up the banner's click, image and accessibility label. It
 * also observes the view model's key holder, logging an event on each change. The binding and the
 * view model's fragment reference are cleared in onDestroyView, so the binding may only be used
 * between onCreateView and onDestroyView.
 */
package com.sec.penup.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.scheduler.TaskInvoker
import bindings.ViewFinder
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.databinding.BannerItemBinding
import com.sec.penup.model.BannerItem
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class BannerItemFragment : Fragment() {
    /**
     * Created lazily on first access, which is normally in onViewCreated; the cast throws
     * ClassCastException if the invoker returns another type.
     */
    val viewModel by lazy { TaskInvoker(this, 20).invoke() as BannerViewModel }
    var _binding: BannerItemBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.banner_item, container, false)
        // Returns null when the inflated layout lacks banner_image, which the next lines turn into
        // an exception naming that resource.
        val imageLayout = ViewFinder.findChildViewById(R.id.banner_image, view) as RoundedCornerImageLayout?
        if (imageLayout == null) {
            val resourceName = view.resources.getResourceName(R.id.banner_image)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Assumes the layout's root is a LinearLayout; any other root throws ClassCastException.
        val root = view as LinearLayout
        _binding = BannerItemBinding(root, imageLayout)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view model's reference to this fragment once its view is gone.
        viewModel.fragment = null
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException when the fragment was created without an arguments bundle.
        val args = requireArguments()
        val model = viewModel
        model.fragment = this
        val banner = args.getParcelable<BannerItem>(ARG_BANNER)
        // With no banner argument, the view model keeps whatever banner, link and keys it already
        // held.
        if (banner != null) {
            model.banner = banner
            model.appLink = banner.appLink
            model.firstKey = BannerViewModel.parseSuffix(banner.firstKey)
            model.secondKey = BannerViewModel.parseSuffix(banner.secondKey)
        }

        binding.roundedImageLayout.setOnClickListener {
            viewModel.launchApp()
        }

        // Read back from the view model rather than the local argument, so a banner kept from
        // earlier still shows when the argument is missing.
        val bannerBackgroundUrl: String? = viewModel.banner?.backgroundLargeScreenUrl
        binding.roundedImageLayout.setRadius(
            resources.getDimension(R.dimen.home_banner_radius),
        )
        if (bannerBackgroundUrl != null) {
            binding.roundedImageLayout.imageView.loadImageWithStrategy(requireContext(), bannerBackgroundUrl)
            binding.roundedImageLayout.imageView.foreground = requireContext().getDrawable(R.drawable.home_artwork_item_recoil_ripple)
            // The position and list size fill the two format arguments of page_indicator_index;
            // for example, position 2 of 5 is appended right after the banner title.
            AccessibilityUtils.setAccessibilityLabel(
                binding.roundedImageLayout,
                resources.getString(R.string.view_pager_home_banner) +
                    " ${viewModel.banner?.bannerTitle}${resources.getString(
                        R.string.page_indicator_index,
                        args.getInt(ARG_BANNER_POSITION),
                        args.getInt(ARG_BANNER_LIST_SIZE),
                    )}",
            )
        }

        // The holder is created from the second key on first use
        val holderModel = viewModel
        var keyHolder = holderModel.keyHolder
        if (keyHolder == null) {
            keyHolder = androidx.work.impl.model.MultiStateHolder(holderModel.secondKey)
            holderModel.keyHolder = keyHolder
        }
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed; the emitted value is ignored and each change only logs an event.
        val secondKeyData: LiveData<String?> = keyHolder.c as MutableLiveData<String?>
        secondKeyData.observe(
            viewLifecycleOwner,
            Observer { data: String? ->
                viewModel.logEvent()
            },
        )
    }

    companion object {
        const val ARG_BANNER = "banner_item"
        const val ARG_BANNER_POSITION = "key_banner_position"
        const val ARG_BANNER_LIST_SIZE = "banner_list_size"
    }
}
