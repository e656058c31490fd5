/*
 * Hosts the guide's channel list as a child and holds the date it shows; loadGuide changes that
 * date and can also reload the channels. A coroutine started with the view runs
 * TvGuideFragmentScopeBlock after handing it the launch scope.
 */
package edit.tvplayer.tv.tvguide.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ar.tvplayer.core.util.launch
import edit.tvplayer.tv.R
import java.time.LocalDate

class TvGuideFragment : Fragment(R.layout.fragment_container) {
    var guideDate: LocalDate = LocalDate.now()
    val channelsList = TvGuideChannelsListFragment()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction().add(R.id.container, channelsList).commit()
        launch { TvGuideFragmentScopeBlock(this@TvGuideFragment).apply { scope = this@launch }.invoke() }
    }

    fun loadGuide(date: LocalDate, delayLoad: Boolean, refresh: Boolean) {
        // Set first so that the reload's redraw reads the new date.
        guideDate = date
        if (refresh) {
            channelsList.refreshChannels(delayLoad)
        }
    }
}
