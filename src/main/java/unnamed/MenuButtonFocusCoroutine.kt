/*
 * Shows the guide's floating menu beside a button. If the menu is already showing elsewhere, it
 * fades out first. It then waits for the anchor's layout before positioning the menu and fading it
 * back in over 150 ms.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View
import edit.tvplayer.tv.commons.ui.view.FloatingMenu
import edit.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

suspend fun TvGuideChannelsListFragment.showFloatingMenuFor(
            button: View) {
        val popup = requireView().findViewById<FloatingMenu>(R.id.floatingMenu)
        // The menu is already shown at this button, so no fade or relayout is needed.
        if (popup.visibility == View.VISIBLE && popup.anchorView == button) {
            return
        }
        popup.anchorView = button
        when (popup.visibility) {
            View.VISIBLE -> {
                // Fade the menu out before moving it to the new anchor
                ObjectAnimator.ofFloat(popup, View.ALPHA, 0f).run {
                    duration = 150
                    addListener(MenuFadeListener(popup))
                    start()
                    awaitAnimationEnd(this)
                }
            }
            else -> {
                popup.visibility = View.VISIBLE
                // Starts transparent so the final fade-in begins from zero.
                popup.alpha = 0f
            }
        }
        awaitAnchorLayout(button)
        // Skips positioning and fade-in when cancelled while waiting.
        if (!coroutineContext.isActive) {
            return
        }
        showMenuAt(button)
        popup.apply {
            animate().alpha(1f).withLayer().run {
                duration = 150
            }
        }
    }
