package com.google.android.material.appbar.model

import android.content.Context

object SuggestAppBarFactory {

    /**
     * Creates a horizontal suggest app bar model builder.
     *
     * @param context Context for creating views
     * @return A Builder instance for configuring the horizontal suggest app bar item model
     */
    fun horizontal(context: Context): SuggestAppBarHorizontalItemModel.Builder {
        // Each call returns a new builder, so separate items share no state.
        return SuggestAppBarHorizontalItemModel.Builder(context)
    }

    /**
     * Creates a vertical suggest app bar model builder.
     *
     * @param context Context for creating views
     * @return A Builder instance for configuring the SuggestAppBar model
     */
    fun vertical(context: Context): SuggestAppBarItemModel.Builder {
        // This returns the base item model's builder, not the horizontal one.
        return SuggestAppBarItemModel.Builder(context)
    }
}
