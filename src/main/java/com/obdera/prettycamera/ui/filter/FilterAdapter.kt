/*
 * Shows the filter list from FilterViewModel in a RecyclerView and lets a tap select one filter.
 * The view model's items list is the only state: the adapter reads it on every bind and count.
 * Each holder keeps the item it last bound, so its click listener knows what was tapped. A click
 * writes that item to selectedItem, rewrites every item's checked flag and posts the list again.
 */
package com.obdera.prettycamera.ui.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obdera.prettycamera.databinding.FilterItemBinding

class FilterAdapter(private val viewModel: FilterViewModel) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(viewModel, FilterItemBinding.inflate(LayoutInflater.from(parent.context), null, false))
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        // The non-null assertion relies on the view model filling items when it is created, while
        // getItemCount treats a null list as empty.
        val items = viewModel.items.value!!
        val item = items[position]
        holder.binding.item = item
        // Position 0 gets its own label; other positions get a prefix plus the position, so
        // position 3 shows the prefix followed by 3.
        holder.binding.name = if (position==0) "原图" else "滤" + position
        // This must run on every bind, because recycled holders are reused for other positions and
        // the click handler reads this field.
        holder.setItem2(item)
        holder.binding.ivFilter.setImageResource(item.resId)
        holder.binding.ivFilter.alpha = if (item.checked) 1.0f else 0.5f
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return viewModel.items.value?.size ?:0
    }

    class FilterItem(val index: Int, val resId: Int, val name: String, var checked: Boolean = false)

    class FilterViewHolder(val viewModel: FilterViewModel, val binding: FilterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var item: FilterItem? = null
            private set
        init {
            binding.ivFilter.setOnClickListener {
                onItemClicked(this, it)
            }
        }

        fun setItem2(item: FilterItem?) {
            this.item = item
        }

        private fun onItemClicked(holder: FilterViewHolder, view: View) {
            holder.item?.also { selectedItem ->
                holder.viewModel.selectedItem.value = selectedItem
                holder.viewModel.items.value?.also { items ->
                    // 只勾选与当前项同名的滤镜
                    items.forEach {item ->
                        item.checked = item.name == selectedItem.name
                    }
                    // Setting the same mutated list again makes LiveData notify its observers of
                    // the new checked flags.
                    holder.viewModel.items.value = items
                }
            }
        }
    }
}
