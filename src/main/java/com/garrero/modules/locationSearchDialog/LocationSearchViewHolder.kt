/*
 * A RecyclerView holder that keeps only its row view.
 */
package com.garrero.modules.locationSearchDialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LocationSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
