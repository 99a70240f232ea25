/*
 * Holds the single past-challenges text view, looked up once. Construction throws if it is
 * missing.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class PastChallengesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val pastChallenges: TextView =
        view.findViewById<TextView>(com.sec.penup.R.id.past_challenges)!!
}
