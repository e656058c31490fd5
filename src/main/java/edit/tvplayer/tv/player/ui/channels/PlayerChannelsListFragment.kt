package edit.tvplayer.tv.player.ui.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ar.tvplayer.core.util.launch
import kotlinx.coroutines.withContext
import unnamed.Channel
import unnamed.ChannelsListUpdateCoroutine
import unnamed.ChannelsRepository
import unnamed.backgroundDispatcher
import unnamed.updateProgressPeriodically

class PlayerChannelsListFragment : Fragment() {
    private var channels = emptyList<Channel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launch {
            ChannelsListUpdateCoroutine(this@PlayerChannelsListFragment)
            updateProgressPeriodically()
        }
    }

    suspend fun loadChannels() {
        channels = withContext(backgroundDispatcher) { ChannelsRepository.channels.filter { !it.hidden } }
    }

    fun updateProgramsProgress() {
        val now = System.currentTimeMillis()
        (view as TextView).text = channels.joinToString("\n") { channel ->
            val program = ChannelsRepository.programs.find { it.channelId == channel.id && now >= it.start && now < it.end }
            "${channel.number} ${channel.name}" +
                (program?.run { " ${title.orEmpty()} ${(now - start) * 100 / (end - start)}%" } ?: "")
        }
    }
}
