/*
 * Loader ad row holder, keeping the binding for its views.
 */
package app.result.async

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLoaderAdBinding

class AdsViewHolder(val binding: ItemLoaderAdBinding) : RecyclerView.ViewHolder(binding.root)
