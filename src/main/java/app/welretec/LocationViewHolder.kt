package app.welretec

import androidx.recyclerview.widget.RecyclerView
import app.binding2.LocationBaseBinding

/**
 * One row of the airport search list.
 */
class LocationViewHolder(val binding: LocationBaseBinding) : RecyclerView.ViewHolder(binding.root)
