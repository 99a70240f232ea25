package com.sec.penup.ui.drawing.activity.basicpainting

import com.samsung.android.sdk.scs.ai.AiServices
import com.samsung.android.sdk.scs.base.feature.Feature
import com.sec.penup.R
import com.sec.penup.internal.tool.NounTagFilter
import java.util.Locale

/**
 * Extracts hashtags for the coloring artwork from its description.
 *
 * Analyzer tokens are selected by POS tag: noun tags for Korean, extended noun tags for Chinese
 * and "subst" for other languages.
 *
 * Degrades gracefully: a missing feature, blank text, an unsupported language, a failed call or an
 * empty result yields null so the caller just posts without hashtags.
 */
internal suspend fun SpenColoringActivity.describeHashtags(description: String): String? = run work@{
    val nounTags = NounTagFilter.NOUN_TAGS
    val bnlpAnalyzer = AiServices.getBasicNlpAnalyzer(this)
    val languageDetector = AiServices.getLanguageDetector(this)
    // Both features must report 0; if either is missing, no hashtags are produced.
    val supported = Feature.checkFeature(this, "FEATURE_TEXT_GET_BNLP_TOKEN") == 0 &&
        Feature.checkFeature(this, "FEATURE_TEXT_DETECT_LANGUAGE") == 0
    // The filter is built before the early return and is used here only for its term length limit.
    val filter = NounTagFilter(bnlpAnalyzer, languageDetector, supported, resources.getInteger(R.integer.tag_name_text_max_length))
    if (!supported || description.isBlank()) return@work null

    val terms = run analysis@{
        // If no language is detected, there are no terms, so the result is null.
        val detected = languageDetector.detect(description) ?: return@analysis emptyList<String>()
        // For example, "zh-Hant" becomes "zh" and "en_US" becomes "en", the form checked against
        // the analyzer.
        val language = detected.lowercase(Locale.ROOT).substringBefore('-').substringBefore('_')
        if (!bnlpAnalyzer.isSupportedLanguage(language)) return@analysis emptyList<String>()
        bnlpAnalyzer.analyzeToken(language, description, true)
            ?.filter { token ->
                val tag = token.posTag ?: return@filter false
                when {
                    language.startsWith("ko") -> tag in nounTags
                    language.startsWith("zh") -> tag in NounTagFilter.EXTENDED_NOUN_TAGS
                    else -> tag == "subst"
                }
            }
            ?.map { (it.lemma ?: it.rawText).trim() }
            ?.filter { it.isNotEmpty() && it.length <= filter.limit }
            ?.distinct()
            .orEmpty()
    }

    // For example, terms [cat, tree] give "#cat #tree". An empty list gives null.
    terms.takeIf { it.isNotEmpty() }?.joinToString(" ") { "#$it" }
}
