/*
 * Adds no behaviour to RecyclerView.ViewHolder beyond exposing its view as property item.
 */
package com.garlano.module.features.intro.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VHIntroductionPageThree(val item: View): RecyclerView.ViewHolder(item)
