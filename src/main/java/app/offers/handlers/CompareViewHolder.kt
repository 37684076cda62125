package app.offers.handlers

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageTextBaseBinding

class CompareViewHolder(val binding: ImageTextBaseBinding) : RecyclerView.ViewHolder(binding.root)
