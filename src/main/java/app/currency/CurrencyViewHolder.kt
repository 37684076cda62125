/*
 * Holds one cash item binding per RecyclerView row, with the binding's root view serving as the
 * row.
 */
package app.currency

import androidx.recyclerview.widget.RecyclerView
import app.binding.CashItemBinding

class CurrencyViewHolder(val binding: CashItemBinding) : RecyclerView.ViewHolder(binding.root)
