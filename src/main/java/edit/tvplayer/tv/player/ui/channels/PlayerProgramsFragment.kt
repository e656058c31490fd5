package edit.tvplayer.tv.player.ui.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ar.tvplayer.core.util.launch
import unnamed.ChannelsRepository
import unnamed.ProgramsUpdateCoroutine

class PlayerProgramsFragment : Fragment() {
    var channelId = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launch { ProgramsUpdateCoroutine(this@PlayerProgramsFragment) }
    }

    fun loadPrograms() {
        (view as TextView).text = ChannelsRepository.programs.filter { it.channelId == channelId }
            .sortedBy { it.start }.joinToString("\n") { it.title.orEmpty() }
    }
}
