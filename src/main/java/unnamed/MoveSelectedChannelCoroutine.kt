/*
 * Suspends the calling coroutine for 100 milliseconds and does nothing else.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun delayChannelMove() {
            delay(100L)
        }
