/*
 * Waits 100 milliseconds, then shows the given timestamp as its decimal string on the fragment.
 */
package unnamed

import edit.tvplayer.tv.settings.ui.tvguide.TvGuideSourcesFragment
import kotlinx.coroutines.delay

suspend fun SourcesUpdateCoroutine(
    fragment: TvGuideSourcesFragment,
    timestamp: Long
) {
    delay(100)
    fragment.showTimestamp(timestamp = timestamp.toString())
}
