package ui.appsforpenup.adapter

import com.sec.penup.ui.artwork.ArtworkRecyclerFragment

/**
 * A tag's artwork feed page: the list comes from the tag screen's controller (setController),
 * the feed type and tag keyword from its arguments.
 */
class TagArtworkFragment : ArtworkRecyclerFragment()
