/*
 * Loads a channel by id on the IO dispatcher, then back on the caller's context opens it in the
 * player with the selected category and its last-watched value.
 */
package unnamed

import edit.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

suspend fun TvGuideChannelsListFragment.openChannelInExternalPlayer(
            channelId: Long, autoPlay: Boolean) {
        val channel = withContext(Dispatchers.IO) {
            ChannelsRepository.getChannelById(channelId)
        }
        if (coroutineContext.isActive && channel != null) {
            openPlayer(channel, selectedCategory, channel.lastWatched, autoPlay)
        }
    }
