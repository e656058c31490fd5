/*
 * Lists one channel's program titles into a single text view, earliest start first; the coroutine
 * started with the view does the loading.
 */
package edit.tvplayer.tv.player.ui.channels

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import ar.tvplayer.core.util.launch
import edit.tvplayer.tv.R
import unnamed.ChannelsRepository
import unnamed.ProgramsUpdateCoroutine

class PlayerProgramsFragment : Fragment(R.layout.fragment_text) {
    var channelId = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launch { ProgramsUpdateCoroutine(this@PlayerProgramsFragment) }
    }

    /**
     * A null title becomes an empty line rather than the text null.
     */
    fun loadPrograms() {
        (view as TextView).text = ChannelsRepository.programs.filter { it.channelId == channelId }
            .sortedBy { it.start }.joinToString("\n") { it.title.orEmpty() }
    }
}
