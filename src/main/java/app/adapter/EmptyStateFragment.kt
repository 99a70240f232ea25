/*
 * Inflates the text_image layout and, only on API 33 (TIRAMISU) and above, fills it with a
 * download icon, centered-inside scaling and the quick-tile title and detail text; on older
 * releases the layout is returned exactly as inflated.
 */
package app.adapter

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.C_2
import compat.ColorResolver as ColorResources
import app.databinding.TextImageBinding
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp

class EmptyStateFragment: C_2() {
    lateinit var binding : TextImageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.text_image, container, false)

        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.TIRAMISU) {
            // The drawable is resolved through the application context held by PenUpApp.instance
            // rather than through the fragment.
            val drawable = ColorResources.getDrawable(PenUpApp.instance.applicationContext, R.drawable.ic_empty_status_download_800)
            binding.icon.setImageDrawable(drawable)
            binding.icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            binding.detailText.setText(R.string.use_quick_setting_toggle_button)
            binding.titleText.setText(R.string.set_up_quick_tiles)
        }
        return binding.root
    }
}
