/*
 * Base for Leanback guided-step screens: subclasses supply the edit action's id and a way to reset
 * it, and by default any click closes the whole guided-step stack.
 */
package edit.tvplayer.tv.commons.ui

import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

abstract class BaseGuidedStepFragment : GuidedStepSupportFragment() {

    abstract fun getEditActionId(): Long

    abstract fun resetEditAction()

    open fun getItemId(action: GuidedAction): Long = action.id

    fun notifyButtonActionChanged(stylist: GuidedActionsStylist, position: Int) {
        // Rebinds just the row at position, and does nothing while the grid has no adapter.
        stylist.actionsGridView.adapter?.notifyItemChanged(position)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        finishGuidedStepSupportFragments()
    }
}
