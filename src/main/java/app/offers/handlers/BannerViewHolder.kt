package app.offers.handlers

import androidx.recyclerview.widget.RecyclerView
import app.binding2.AdsCardBinding

class BannerViewHolder(val binding: AdsCardBinding) : RecyclerView.ViewHolder(binding.root)
