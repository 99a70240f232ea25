/*
 * Holds a result limit and two fixed sets of part-of-speech tag strings. The constructor stores
 * only the limit from its arguments.
 */
package com.sec.penup.internal.tool;

import com.samsung.android.sdk.scs.ai.text.bnlp.BasicNlpAnalyzer;
import com.samsung.android.sdk.scs.ai.text.language.LanguageDetector;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class NounTagFilter
{
  public final int limit;
  /**
   * Both sets are built once as immutable-style Kotlin sets and shared by every instance.
   */
  public static final Set nounTags = ArraysKt.toSet(new String[]{"NNG", "NNP"});
  public static final Set extendedNounTags = ArraysKt.toSet(new String[]{"n", "nd", "nh", "ni", "ns"});

  public NounTagFilter(BasicNlpAnalyzer analyzer, LanguageDetector langDetector, boolean useTagToLemma, int limit)
  {
    this.limit = limit;
  }

}
