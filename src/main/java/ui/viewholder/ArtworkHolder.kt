package ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.artwork.ArtworkItemLayout

/**
 * The artwork thumbnail row (artwork_threumbnail_item): the artwork card with its favourite
 * animation, and the artist and info lines that some lists hide.
 */
class ArtworkHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val artworkItem: ArtworkItemLayout? = view.findViewById(R.id.artwork_item)

    @JvmField
    val artworkImage: View? = view.findViewById(R.id.artwork_image)

    @JvmField
    val lottieView: View? = view.findViewById(R.id.lottie_view)

    @JvmField
    val avatar: View? = view.findViewById(R.id.avatar)

    @JvmField
    val artistName: TextView? = view.findViewById(R.id.artist_name)

    @JvmField
    val titleText: TextView? = view.findViewById(R.id.title_text)

    @JvmField
    val artworkInfo: View? = view.findViewById(R.id.artwork_info)

    @JvmField
    val subArtistCard: View? = view.findViewById(R.id.sub_artist_card)
}
