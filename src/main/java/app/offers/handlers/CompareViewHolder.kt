/*
 * Compare-price ad row holder, keeping the binding for its views.
 */
package app.offers.handlers

import androidx.recyclerview.widget.RecyclerView
import app.binding.CompareAdsItemBinding

class CompareViewHolder(val binding: CompareAdsItemBinding) : RecyclerView.ViewHolder(binding.root)
