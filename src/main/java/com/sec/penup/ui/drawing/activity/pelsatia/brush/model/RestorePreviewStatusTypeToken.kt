/*
 * Subclasses Guava's TypeToken so HashMap<String, Int> keeps its generic arguments at runtime
 * despite erasure.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.google.common.reflect.TypeToken

import java.util.HashMap

class RestorePreviewStatusTypeToken : TypeToken<HashMap<String, Int>>()
