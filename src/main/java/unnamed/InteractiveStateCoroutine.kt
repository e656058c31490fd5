package unnamed

import edit.tvplayer.tv.player.ui.channels.PlayerChannelsListFragment
import kotlinx.coroutines.delay

// Runs until the calling coroutine is cancelled
suspend fun PlayerChannelsListFragment.updateProgressPeriodically() {
        while (true) {
            updateProgramsProgress()
            // Refreshes every 5 seconds; delay is where cancellation stops the loop.
            delay(5000L)
        }
    }
