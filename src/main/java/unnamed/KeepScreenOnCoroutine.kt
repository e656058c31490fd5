/*
 * After ten seconds, sets the host activity's keep-screen-on flag, skipping it without an
 * activity.
 */
package unnamed

import android.view.WindowManager
import edit.tvplayer.tv.player.ui.PlayerHostFragment
import kotlinx.coroutines.delay

suspend fun PlayerHostFragment.keepScreenOnAfterDelay() {
        delay(10000)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
