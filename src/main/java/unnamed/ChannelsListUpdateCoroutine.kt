/*
 * Lets a coroutine run the fragment's loadChannels call directly.
 */
package unnamed

import edit.tvplayer.tv.player.ui.channels.PlayerChannelsListFragment

suspend fun ChannelsListUpdateCoroutine(
    fragment: PlayerChannelsListFragment
) {
    fragment.loadChannels()
}
