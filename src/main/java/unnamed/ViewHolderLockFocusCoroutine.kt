/*
 * Clears the view holder's focus lock once half a second has passed.
 */
package unnamed

import edit.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.delay

suspend fun TvGuideChannelsListFragment.ChannelsAdapter.ViewHolder.unlockFocus() {
        delay(500L)
        isLocked = false
    }
