package com.zalrofen.services.ui.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row a list shows in place of its items when it has none. */
class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
