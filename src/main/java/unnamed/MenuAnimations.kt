/*
 * Animation helpers for the floating menu: a listener that keeps the popup on a hardware layer
 * only while it animates, and suspend functions that wait for an animator to end or a view to
 * finish its layout.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class MenuFadeListener(private val popup: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = popup.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    override fun onAnimationEnd(animation: Animator) = popup.setLayerType(View.LAYER_TYPE_NONE, null)
}

/**
 * The listener must be added before the animator ends; if it has already ended, the caller is
 * never resumed.
 */
suspend fun awaitAnimationEnd(animator: Animator) = suspendCancellableCoroutine { continuation ->
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = continuation.resume(Unit)
    })
}

suspend fun awaitAnchorLayout(view: View) {
    // Returns at once when layout is done and none is pending; otherwise waits for the next layout
    // and then detaches the listener.
    if (view.isLaidOut && !view.isLayoutRequested) return
    suspendCancellableCoroutine { continuation ->
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                view.removeOnLayoutChangeListener(this)
                continuation.resume(Unit)
            }
        })
    }
}
