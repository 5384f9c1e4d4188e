/*
 * Tells the list adapter's diffing which NameItem rows are the same entry, matched by name, and
 * whether a matched row changed, judged by equals.
 */
package kr.co.ixrizo.nametranslator.ui.translatename

import androidx.recyclerview.widget.DiffUtil
import model.NameItem

class NameDiffCallback : DiffUtil.ItemCallback<NameItem>() {

    override fun areItemsTheSame(oldItem: NameItem, newItem: NameItem): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: NameItem, newItem: NameItem): Boolean {
        return oldItem == newItem
    }
}
