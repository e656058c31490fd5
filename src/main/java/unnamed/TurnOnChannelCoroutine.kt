/*
 * Looks up a channel by id on the background dispatcher and asks the search fragment to turn it
 * on, with or without a selection.
 */
package unnamed

import edit.tvplayer.tv.search.ui.SearchFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.TurnOnChannelCoroutine(
    fragment: SearchFragment,
    request: TurnOnRequest,
    selection: ChannelSelection?,
    showPlayer: Boolean
) {
    val id = request.channelId
    val channel = withContext(backgroundDispatcher) {
        fragment.channelsRepository.findSingleChannelById(channelId = id)
    }
    // Nothing happens when the scope was cancelled or no channel matches the id.
    if (isActive && channel != null) {
        selection?.let {
            fragment.turnOnChannel(selection = it, channel = channel, showPlayer = showPlayer)
        } ?: run {
            fragment.turnOnChannel(channel = channel, showPlayer = showPlayer)
        }
    }
}
