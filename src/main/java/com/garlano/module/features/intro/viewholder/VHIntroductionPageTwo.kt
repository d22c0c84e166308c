/*
 * Adds no behaviour to RecyclerView.ViewHolder beyond exposing its view as a property.
 */
package com.garlano.module.features.intro.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VHIntroductionPageTwo(val itemView: View) : RecyclerView.ViewHolder(itemView)
