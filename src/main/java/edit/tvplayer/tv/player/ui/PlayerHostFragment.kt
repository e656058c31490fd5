/*
 * A bare fragment with no members or layout of its own.
 */
package edit.tvplayer.tv.player.ui

import androidx.fragment.app.Fragment

class PlayerHostFragment : Fragment()
