/*
 * Country list row holder, keeping the binding for its views.
 */
package app.region.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.RegionItemBinding

class CountryViewHolder(val binding: RegionItemBinding) : RecyclerView.ViewHolder(binding.root)
