/*
 * Fetches a program title on the background dispatcher, keeps it in the title holder and shows it
 * in the holder's program view.
 */
package unnamed

import edit.tvplayer.tv.R
import edit.tvplayer.tv.commons.ui.view.ProgramTextView
import edit.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.ProgramTitleUpdateCoroutine(
    holder: TvGuideChannelsListFragment.ProgramViewHolder,
    titleHolder: TitleHolder,
    program: TvGuideChannelsListFragment.ProgramItem
) {
    val repo = holder.fragment.programRepository
    val programId = program.programId
    titleHolder.title = withContext(backgroundDispatcher) {
        repo.loadProgramTitle(programId = programId)
    }
    // The view is touched only while this scope is still active, and a null title shows as empty
    // text.
    if (isActive) {
        holder.containerView.findViewById<ProgramTextView>(R.id.tvProgram).text =
            titleHolder.title ?: ""
    }
}
