package app.region.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding2.IconTextBinding

class CountryViewHolder(val binding: IconTextBinding) : RecyclerView.ViewHolder(binding.root)
