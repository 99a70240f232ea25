package com.sec.penup.glide

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * Crops an avatar to a circle. The context its callers pass is not needed: Glide's CircleCrop
 * does the cropping.
 */
class CircleTransform(context: Context) : CircleCrop()
