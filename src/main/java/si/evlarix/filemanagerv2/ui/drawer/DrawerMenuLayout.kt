/*
 * Builds a vertical list of drawer rows, one inflated row per DrawerItemData, each wired to its
 * item's onClick. setDrawerItemsData inflates fresh rows, then bindItems fills them.
 */
package si.evlarix.filemanagerv2.ui.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import databinding.DrawerItemBinding
import menu.DrawerItemData

class DrawerMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private var drawerItems: List<DrawerItemData> = emptyList()
    private val itemBindings = ArrayList<DrawerItemBinding>()

    init {
        orientation = VERTICAL
    }

    private fun onItemClick(data: DrawerItemData, view: View) {
        data.onClick()
    }

    /**
     * Needs at least as many entries in itemBindings as items, which setDrawerItemsData
     * guarantees.
     */
    fun bindItems() {
        for ((index, item) in drawerItems.withIndex()) {
            val binding = itemBindings[index]
            binding.titleView.text = item.title
            binding.titleView.setTextColor(item.textColor)
            binding.iconView.setImageResource(item.iconRes)
            binding.iconView.setColorFilter(item.tint)
            binding.root.setOnClickListener(fun(it: View) { onItemClick(item, it) })
        }
    }

    fun setDrawerItemsData(items: List<DrawerItemData>) {
        this.drawerItems = items
        // Rows and their bindings are cleared together so their indexes keep matching.
        removeAllViews()
        itemBindings.clear()
        for (drawerItem in this.drawerItems) {
            val binding = DrawerItemBinding.inflate(LayoutInflater.from(context), this, true)
            itemBindings.add(binding)
        }
        bindItems()
    }
}
