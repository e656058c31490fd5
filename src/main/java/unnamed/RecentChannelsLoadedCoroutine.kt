/*
 * After a 200 millisecond pause, marks the fragment's recent channels as loaded.
 */
package unnamed

import edit.tvplayer.tv.player.ui.PlayerFragment
import kotlinx.coroutines.delay

suspend fun RecentChannelsLoadedCoroutine(
    fragment: PlayerFragment
) {
    delay(200)
    fragment.recentChannelsLoaded = true
}
