/*
 * Cancels any pending channels job and launches one that, after two seconds, shows the channels
 * list if the fragment is started and flagged to show it.
 */
package unnamed

import ar.tvplayer.core.util.launch
import edit.tvplayer.tv.player.ui.PlayerFragment
import kotlinx.coroutines.delay

class ResumePlayerFragmentRunnable(
    val tvPlayerFragment: PlayerFragment
) : Runnable {
    override fun run() {
        tvPlayerFragment.channelsJob?.cancel()
        tvPlayerFragment.channelsJob = tvPlayerFragment.launch {
            delay(2000L)
            if (tvPlayerFragment.isStarted && tvPlayerFragment.isChannelsListShown) {
                tvPlayerFragment.showChannelsList()
            }
        }
    }
}
