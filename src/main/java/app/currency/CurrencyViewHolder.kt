package app.currency

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageTwoTextBaseBinding

class CurrencyViewHolder(val binding: ImageTwoTextBaseBinding) : RecyclerView.ViewHolder(binding.root)
