/*
 * Search screen that turns a channel on by stamping it as just watched and handing its id and
 * category back to the calling activity.
 */
package edit.tvplayer.tv.search.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import unnamed.Channel
import unnamed.ChannelSelection
import unnamed.ChannelsRepository

class SearchFragment : Fragment() {
    var isFocusLocked = false
    val channelsRepository = ChannelsRepository

    fun turnOnChannel(selection: ChannelSelection? = null, channel: Channel, showPlayer: Boolean) {
        channel.lastWatched = System.currentTimeMillis()
        requireActivity().setResult(Activity.RESULT_OK, Intent()
            .putExtra("channelId", channel.id)
            .putExtra("category", selection?.category))
        // The result is set either way; finishing only when showPlayer is true delivers it now,
        // otherwise on a later finish.
        if (showPlayer) {
            requireActivity().finish()
        }
    }
}
