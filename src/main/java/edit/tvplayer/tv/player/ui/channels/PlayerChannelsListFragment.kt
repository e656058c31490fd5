/*
 * Shows one text line per visible channel with its current program and the percentage of it
 * already elapsed; the coroutine started with the view loads the channels and then keeps redrawing
 * that progress.
 */
package edit.tvplayer.tv.player.ui.channels

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import ar.tvplayer.core.util.launch
import edit.tvplayer.tv.R
import kotlinx.coroutines.withContext
import unnamed.Channel
import unnamed.ChannelsListUpdateCoroutine
import unnamed.ChannelsRepository
import unnamed.backgroundDispatcher
import unnamed.updateProgressPeriodically

class PlayerChannelsListFragment : Fragment(R.layout.fragment_text) {
    private var channels = emptyList<Channel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launch {
            ChannelsListUpdateCoroutine(this@PlayerChannelsListFragment)
            updateProgressPeriodically()
        }
    }

    suspend fun loadChannels() {
        // Hidden channels are dropped off the main thread, and the list is assigned back in the
        // caller's context.
        channels = withContext(backgroundDispatcher) { ChannelsRepository.channels.filter { !it.hidden } }
    }

    fun updateProgramsProgress() {
        // The half-open match guarantees end is greater than start, so the division never hits
        // zero. A program that started 500000 ms ago and ends 500000 ms from now gives
        // 500000*100/1000000 = 50, truncated to a whole number. Channels with no current program
        // show only their number and name.
        val now = System.currentTimeMillis()
        (view as TextView).text = channels.joinToString("\n") { channel ->
            val program = ChannelsRepository.programs.find { it.channelId == channel.id && now in it.start until it.end }
            "${channel.number} ${channel.name}" +
                (program?.run { " ${title.orEmpty()} ${(now - start) * 100 / (end - start)}%" } ?: "")
        }
    }
}
