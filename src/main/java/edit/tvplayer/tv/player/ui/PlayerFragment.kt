package edit.tvplayer.tv.player.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import edit.tvplayer.tv.player.ui.channels.PlayerChannelsListFragment
import kotlinx.coroutines.Job
import unnamed.ResumePlayerFragmentRunnable

class PlayerFragment : Fragment() {
    var recentChannelsLoaded = false
    var channelsJob: Job? = null
    var isChannelsListShown = false
    val isStarted get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(requireContext()).apply { id = View.generateViewId() }

    override fun onResume() {
        super.onResume()
        requireView().post(ResumePlayerFragmentRunnable(this))
    }

    fun showChannelsList() {
        childFragmentManager.beginTransaction().replace(requireView().id, PlayerChannelsListFragment()).commit()
        isChannelsListShown = true
    }
}
