/*
 * Adds no behaviour to RecyclerView.ViewHolder; the view only reaches the superclass constructor.
 */
package com.garlano.module.features.intro.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VHIntroductionPageOne(itemView: View) : RecyclerView.ViewHolder(itemView)
