/*
 * Shows a list of permission items, styled by a PermissionItemAttr, and indicates whether each
 * permission is currently granted. Tapping any row opens the system app detail screen. The adapter
 * wraps the same list that setData appends to. onResume rebinds every row, so the granted state
 * reflects changes the user made in system settings.
 */
package galbedex.lib.ui.permission

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import galbedex.lib.R
import galbedex.lib.databinding.PermissionFragmentBinding
import galbedex.lib.databinding.PermissionItemBinding
import galbedex.lib.entity.PermissionItem
import galbedex.lib.entity.PermissionItemAttr
import galbedex.lib.ui.BaseSimpleBindingFragment
import galbedex.lib.utils.AppUtils
import galbedex.lib.utils.PermissionUtil

@Keep
class PermissionFragment : BaseSimpleBindingFragment<PermissionFragmentBinding>() {

    /**
     * The adapter holds this same list, so items added later appear only after the next notify,
     * such as the one in onResume.
     */
    private val list = ArrayList<PermissionItem>()
    /**
     * Read only in onCreateViewHolder, so replacing it after rows are created leaves existing rows
     * styled as before.
     */
    private var attr = PermissionItemAttr()

    override fun getLayoutId(): Int {
        return R.layout.permission_fragment
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Each rebind checks every permission again, picking up grants changed while the user was
        // away.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = ItemAdapter(list)
    }

    fun setData(bgColor: Int, list: List<PermissionItem>) {
        // Appends rather than replaces, so repeated calls add the items again and can create
        // duplicate rows.
        this.list.addAll(list)
        // Only the background color changes; the other styling fields keep their current values.
        attr.bgColor = bgColor
    }

    fun setData(list: List<PermissionItem>) {
        this.list.addAll(list)
    }

    fun setData(attr: PermissionItemAttr, list: List<PermissionItem>) {
        // Replaces the whole styling object, including the background and every text and tint
        // color.
        this.attr = attr
        this.list.addAll(list)
    }

    private class ItemViewHolder(itemBinding: PermissionItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        private val _binding = itemBinding
        val binding get() = _binding
    }

    private inner class ItemAdapter(private val items: List<PermissionItem>) : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = PermissionItemBinding.inflate(layoutInflater, parent, false)

            binding.root.setOnClickListener {
                // Every row opens the same app detail screen, whichever permission it shows.
                AppUtils.jumpToSysAppDetail(requireContext())
            }

            binding.root.setBackgroundColor(attr.bgColor)
            // A null tint leaves the arrow with its drawable's own colors.
            if (attr.arrowTintColor != null) {
                binding.ivArrow.setColorFilter(attr.arrowTintColor!!)
            } else {
                binding.ivArrow.clearColorFilter()
            }
            binding.divider.setBackgroundColor(attr.dividerColor)
            binding.tvName.setTextColor(attr.nameColor)
            binding.tvDescription.setTextColor(attr.descriptionColor)
            binding.tvState.setTextColor(attr.stateColor)


            return ItemViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.binding.item = item
            // Permission state is checked at every bind, not cached with the item.
            holder.binding.allowed = PermissionUtil.hasPermission(requireContext(), item.name)
            holder.binding.executePendingBindings()
        }
    }
}
