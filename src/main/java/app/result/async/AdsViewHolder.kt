package app.result.async

import androidx.recyclerview.widget.RecyclerView
import app.binding2.AdsBinding

class AdsViewHolder(val binding: AdsBinding) : RecyclerView.ViewHolder(binding.root)
