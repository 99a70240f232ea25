/*
 * Finds the requested entity types in an artwork description, turns each one into a clickable span
 * over its character range, and puts the text in the description view. Extraction runs on the IO
 * dispatcher. Afterwards the function returns without touching the view if the fragment has lost
 * its activity or is gone. A null extractor adds no spans, but the plain text is still set.
 */
package com.sec.penup.ui.artwork

import android.text.Spannable
import androidx.fragment.app.FragmentActivity
import com.samsung.android.sdk.scs.ai.text.entity.BasicEntityExtractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ArtworkDetailInfo.createUrlLinkInDescription(
    descriptionSpannable: Spannable,
    basicEntityExtractor: BasicEntityExtractor?,
    descriptionCharSequence: CharSequence,
    languageCode: String?,
    countryCode: String?,
    entitiesToExtract: Set<BasicEntityExtractor.EntityType>,
    activity: FragmentActivity
) {
    val entities = withContext(Dispatchers.IO) {
        basicEntityExtractor?.extract(
            descriptionCharSequence.toString(),
            languageCode,
            countryCode,
            entitiesToExtract
        )
    }
    if (fragment.activity == null || isFragmentGone()) {
        return
    }

    entities?.forEach { entity ->
        descriptionSpannable.setSpan(
            LinkClickSpan(
                entity,
                activity as ArtworkDetailActivity
            ),
            entity.startIndex,
            entity.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    detailInfoBinding.description.text = descriptionSpannable
}
