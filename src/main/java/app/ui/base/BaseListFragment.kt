/*
 * Builds a list screen on BaseFragment whose content is a vertical RecyclerView backed by a
 * SettingsAdapter. The items come from getItems, called each time the content view is created. A
 * click on an item with a destinationId other than -1 navigates there through the navigation
 * controller found from the list; any other item goes to the subclass's onItemClicked.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PlainRecyclerBinding
import app.ui.adapters.SettingsAdapter
import com.sylerix.watch.customui.settings.items.SettingsItem
import com.sylerix.watch.customui.settings.items.SettingsItemBase
import com.sylerix.watch.R

abstract class BaseListFragment(
    titleId: Int = -1,
    leftIconId: Int = R.drawable.ic_arrow_back_24,
    rightIconId: Int = R.drawable.ic_more_options_24,
    addTopBar: Boolean = true
) : BaseFragment(titleId, leftIconId, rightIconId, addTopBar) {

    private lateinit var adapter: SettingsAdapter

    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PlainRecyclerBinding.inflate(inflater, container, false)
        val recyclerView: RecyclerView = binding.listView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        adapter = SettingsAdapter(
            settings = getItems(),
            onItemClick = {
                // Items with a navigation target open it, the rest are handled by the subclass
                if (it.destinationId != -1) {
                    // findNavController throws IllegalStateException if the list is not inside a
                    // navigation host, and the id must be a destination or action of that graph.
                    recyclerView.findNavController().navigate(it.destinationId)
                } else {
                    onItemClicked(it)
                }
            }
        )

        recyclerView.adapter = adapter
        return binding.root
    }

    abstract fun getItems(): List<SettingsItemBase>

    abstract fun onItemClicked(item: SettingsItem)
}
