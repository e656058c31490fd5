package edit.tvplayer.tv.tvguide.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import ar.tvplayer.core.util.launch
import java.time.LocalDate

class TvGuideFragment : Fragment() {
    var guideDate: LocalDate = LocalDate.now()
    val channelsList = TvGuideChannelsListFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(requireContext()).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction().add(view.id, channelsList).commit()
        launch { TvGuideFragmentScopeBlock(this@TvGuideFragment).apply { scope = this@launch }.invoke() }
    }

    fun loadGuide(date: LocalDate, delayLoad: Boolean, refresh: Boolean) {
        guideDate = date
        if (refresh) {
            channelsList.refreshChannels(delayLoad)
        }
    }
}
