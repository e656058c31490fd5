/*
 * Builds the TV guide list, in which each visible channel row is followed by its programs that
 * start on the parent's chosen date. The view model's mediator drives redraws, refreshChannels
 * reloads the sources in a coroutine tied to the fragment, and each program row fetches its title
 * in its own coroutine. It also places the floating menu under a button and passes a channel's URL
 * to an outside player.
 */
package edit.tvplayer.tv.tvguide.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.tvplayer.core.util.launch
import edit.tvplayer.tv.R
import unnamed.Channel
import unnamed.ChannelsListViewModel
import unnamed.ChannelsRepository
import unnamed.ProgramTitleUpdateCoroutine
import unnamed.TitleHolder
import unnamed.loadChannelsSources
import java.time.Instant
import java.time.ZoneId

class TvGuideChannelsListFragment : Fragment(R.layout.fragment_tv_guide_channels) {
    val programRepository = ChannelsRepository
    var selectedCategory: String? = null
    private val adapter = ChannelsAdapter(this)
    /**
     * Created along with the fragment, so it lives and dies with this instance.
     */
    private val viewModel = ChannelsListViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rvChannels).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // Observed through the view's lifecycle, so updates stop when the view is destroyed and
        // start again with a fresh view.
        viewModel.mediator.observe(viewLifecycleOwner) { showRows() }
    }

    fun refreshChannels(delayLoad: Boolean) {
        launch { viewModel.loadChannelsSources(delayLoad, false, null) }
    }

    private fun showRows() {
        // Requires this fragment to sit inside a TvGuideFragment; anywhere else the cast throws.
        val date = (parentFragment as TvGuideFragment).guideDate
        // Only a program's start decides its day, in the device zone: one starting at 22:00 is
        // kept, while one starting at 08:00 the next day waits for that date.
        adapter.items = viewModel.channels.flatMap { channel ->
            listOf(channel) + programRepository.programs
                .filter { it.channelId == channel.id && Instant.ofEpochMilli(it.start).atZone(ZoneId.systemDefault()).toLocalDate() == date }
                .sortedBy { it.start }
                .map { ProgramItem(it.id) }
        }
        // Every row is rebound, so each visible program row launches a fresh title coroutine.
        adapter.notifyDataSetChanged()
    }

    fun showMenuAt(button: View) {
        requireView().findViewById<View>(R.id.floatingMenu).apply {
            // The menu's top-left goes to the button's left edge and bottom edge, so the menu
            // opens just below the button.
            x = button.left.toFloat()
            y = button.bottom.toFloat()
        }
    }

    fun openPlayer(channel: Channel, category: String?, lastWatched: Long, autoPlay: Boolean) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(channel.url))
            .putExtra("category", category)
            .putExtra("lastWatched", lastWatched)
            .putExtra("autoPlay", autoPlay))
    }

    class ProgramItem(val programId: Long)

    class ProgramViewHolder(val fragment: TvGuideChannelsListFragment, val containerView: View) : RecyclerView.ViewHolder(containerView)

    class ChannelsAdapter(private val fragment: TvGuideChannelsListFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items = emptyList<Any>()

        override fun getItemCount() = items.size

        /**
         * Channels use view type 0 and ProgramItem rows use type 1, matching the two holders
         * created below.
         */
        override fun getItemViewType(position: Int) = if (items[position] is Channel) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            if (viewType == 0) ViewHolder(TextView(parent.context))
            else ProgramViewHolder(fragment, fragment.layoutInflater.inflate(R.layout.item_tv_guide_program, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (holder is ProgramViewHolder) {
                // The coroutine is bound to the fragment's lifecycle rather than to the row.
                fragment.launch { ProgramTitleUpdateCoroutine(holder, TitleHolder(), item as ProgramItem) }
            } else {
                (holder.itemView as TextView).text = (item as Channel).name
            }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var isLocked = false
        }
    }
}
