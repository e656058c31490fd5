/*
 * Holds a coroutine scope and, when invoked, reloads the fragment's guide for its current
 * guideDate.
 */
package edit.tvplayer.tv.tvguide.ui

import kotlinx.coroutines.CoroutineScope

internal class TvGuideFragmentScopeBlock(
    private val fragment: TvGuideFragment
) {

    lateinit var scope: CoroutineScope

    fun invoke() {
        fragment.loadGuide(fragment.guideDate, false, true)
    }
}
