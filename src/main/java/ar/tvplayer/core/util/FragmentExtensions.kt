/*
 * Helpers that read the clipboard's first text item, give a bare address an http scheme, and run a
 * main-thread coroutine that is cancelled when the fragment itself, not its view, is destroyed.
 */
package ar.tvplayer.core.util

import android.content.ClipboardManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun Fragment.getClipboardText(): String? =
    requireContext().getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

fun String.normalizeUrl() = if (isEmpty() || contains("://")) this else "http://$this"

fun Fragment.launch(block: suspend CoroutineScope.() -> Unit): Job {
    val job = CoroutineScope(Dispatchers.Main).launch(block = block)
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
    }
    lifecycle.addObserver(observer)
    // Removing the observer once the job ends, whether it completed or was cancelled, keeps
    // finished jobs off the lifecycle.
    job.invokeOnCompletion { lifecycle.removeObserver(observer) }
    return job
}
