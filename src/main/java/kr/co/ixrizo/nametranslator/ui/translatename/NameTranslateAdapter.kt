/*
 * Shows NameItem rows in a RecyclerView, diffed by NameDiffCallback. onCreateViewHolder inflates a
 * ListItemEngNameBinding through ViewHolder.create, and onBindViewHolder hands the row's item and
 * the shared view model to that binding, so the row layout can call back into the view model.
 */
package kr.co.ixrizo.nametranslator.ui.translatename

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import model.NameItem
import binding.ListItemEngNameBinding

class NameTranslateAdapter(private val viewModel: NameTranslateViewModel) :
    ListAdapter<NameItem, NameTranslateAdapter.ViewHolder>(NameDiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    class ViewHolder(private val binding: ListItemEngNameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NameItem, viewModel: NameTranslateViewModel) {
            binding.item = item
            binding.viewModel = viewModel
            // Applies the new item right away, so a recycled row never shows its previous item for
            // a frame.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // Passes false so the view is not attached here; RecyclerView adds the row itself.
                val binding = ListItemEngNameBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}
