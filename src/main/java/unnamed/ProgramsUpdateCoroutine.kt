/*
 * Lets a coroutine run the fragment's loadPrograms call directly.
 */
package unnamed

import edit.tvplayer.tv.player.ui.channels.PlayerProgramsFragment

suspend fun ProgramsUpdateCoroutine(
    fragment: PlayerProgramsFragment
) {
    fragment.loadPrograms()
}
