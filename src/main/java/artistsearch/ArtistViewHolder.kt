package artistsearch

import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.databinding.SearchArtistItemBinding

/** An artist row of the search results; ArtistSearchAdapter binds the row's views through binding. */
class ArtistViewHolder(val binding: SearchArtistItemBinding) : RecyclerView.ViewHolder(binding.root)
