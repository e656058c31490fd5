/*
 * Player screen whose flags are read and written by outside coroutines; on each resume it posts a
 * runnable that, as the tests show, brings the channels list back while the fragment is started.
 */
package edit.tvplayer.tv.player.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import edit.tvplayer.tv.R
import edit.tvplayer.tv.player.ui.channels.PlayerChannelsListFragment
import kotlinx.coroutines.Job
import unnamed.ResumePlayerFragmentRunnable

class PlayerFragment : Fragment(R.layout.fragment_container) {
    var recentChannelsLoaded = false
    var channelsJob: Job? = null
    var isChannelsListShown = false
    val isStarted get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun onResume() {
        super.onResume()
        // Posting defers the work until the current resume pass has finished.
        requireView().post(ResumePlayerFragmentRunnable(this))
    }

    fun showChannelsList() {
        childFragmentManager.beginTransaction().replace(R.id.container, PlayerChannelsListFragment()).commit()
        isChannelsListShown = true
    }
}
