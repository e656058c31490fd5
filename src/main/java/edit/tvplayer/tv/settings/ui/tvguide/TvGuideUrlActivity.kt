/*
 * Hosts the guided step for a guide URL, prefilled from the intent extra or left empty; the Lazy
 * holder is read through its value on first use.
 */
package edit.tvplayer.tv.settings.ui.tvguide

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment

class TvGuideUrlActivity : FragmentActivity() {
    val tvGuideUrl = lazy {
        TvGuideSource(url = intent.getStringExtra(TvGuideUrlFragment.EXTRA_TV_GUIDE_URL) ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GuidedStepSupportFragment.addAsRoot(this, TvGuideUrlFragment(), android.R.id.content)
    }
}
