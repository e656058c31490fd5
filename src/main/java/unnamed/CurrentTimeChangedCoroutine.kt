/*
 * Waits half a second, then refreshes the guide's channels, passing false.
 */
package unnamed

import edit.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.delay

suspend fun TvGuideChannelsListFragment.refreshChannelsAfterDelay() {
        delay(500)
        refreshChannels(false)
    }
