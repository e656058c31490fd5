/*
 * Hosts the guided step that edits a source name, prefilled from the intent extra or left empty.
 */
package edit.tvplayer.tv.settings.ui.tvguide

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment

class TvGuideSourceNameActivity : FragmentActivity() {
    /**
     * Declared with = rather than by, so readers receive a Lazy and read its value; the intent is
     * read on first access.
     */
    val sourceName = lazy {
        TvGuideSource(name = intent.getStringExtra(TvGuideSourceNameFragment.EXTRA_SOURCE_NAME_VALUE) ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GuidedStepSupportFragment.addAsRoot(this, TvGuideSourceNameFragment(), android.R.id.content)
    }
}
