/*
 * Gson type token that carries the generic type List of HsvColor for deserialization.
 */
package com.sec.penup.internal.tool;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RecentColorListTypeToken
  extends TypeToken<List<? extends HsvColor>>
{
}
