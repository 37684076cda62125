package app.welretec

import androidx.recyclerview.widget.RecyclerView
import app.binding.FlightLocItemBinding

/**
 * One row of the airport search list.
 */
class LocationViewHolder(val binding: FlightLocItemBinding) : RecyclerView.ViewHolder(binding.root)
