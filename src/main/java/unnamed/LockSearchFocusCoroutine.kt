/*
 * Clears the search fragment's focus lock after a half-second delay.
 */
package unnamed

import edit.tvplayer.tv.search.ui.SearchFragment
import kotlinx.coroutines.delay

suspend fun SearchFragment.releaseFocusLock() {
        delay(500L)
        isFocusLocked = false
    }
