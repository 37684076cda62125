/*
 * Banner ad row holder; its binding gives adapters the row's views.
 */
package app.offers.handlers

import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerLayoutBinding

class BannerViewHolder(val binding: BannerLayoutBinding) : RecyclerView.ViewHolder(binding.root)
