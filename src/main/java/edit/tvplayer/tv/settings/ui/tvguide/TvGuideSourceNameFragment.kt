/*
 * Lets the user edit a TV guide source name in a Leanback guided step and returns the trimmed text
 * to the host activity. The editable row starts from the host activity's current name, and OK and
 * Cancel are button actions. Only OK puts a result extra, and it does so before the click is
 * handed to the base class.
 */
package edit.tvplayer.tv.settings.ui.tvguide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import edit.tvplayer.tv.commons.ui.BaseGuidedStepFragment
import edit.tvplayer.tv.settings.R

@SuppressLint("RestrictedApi")
class TvGuideSourceNameFragment : BaseGuidedStepFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on first creation, not after a restore, and replaces the action list with a
        // mutable copy of itself.
        if (savedInstanceState == null) {
            actions = actions.toMutableList()
        }
    }


    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.settings_source_name),
            getString(R.string.settings_source_name_description),
            "",
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_square_edit_outline_white),
        )
    }


    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val action = GuidedAction.Builder(context)
            .id(ACTION_ID_ENTER_NAME)
            .title((activity as TvGuideSourceNameActivity).sourceName.value.name)
            .editable(true)
            .build()

        actions += action
    }


    override fun onCreateButtonActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val okAction = GuidedAction.Builder(context)
            .id(ACTION_ID_OK)
            .title(R.string.ok)
            .build()

        actions += okAction


        val cancelAction = GuidedAction.Builder(context)
            .id(ACTION_ID_CANCEL)
            .title(R.string.cancel)
            .build()

        actions += cancelAction
    }


    override fun onGuidedActionClicked(action: GuidedAction) {
        with (action) {
            when (id) {
                ACTION_ID_OK -> {
                    // Whitespace is trimmed from both ends, so a typed "  News  " is returned as
                    // "News"; Cancel sets no result here.
                    Intent().let { intent ->
                        intent.putExtra(
                            EXTRA_SOURCE_NAME_VALUE,
                            findActionById(ACTION_ID_ENTER_NAME).title.trim().toString()
                        )
                        activity?.setResult(Activity.RESULT_OK, intent)
                    }
                }
            }
        }

        super.onGuidedActionClicked(action)
    }


    override fun getEditActionId(): Long {
        return ACTION_ID_ENTER_NAME
    }


    override fun resetEditAction() {
    }


    companion object {
        const val ACTION_ID_OK = 0L
        const val ACTION_ID_CANCEL = 1L
        /**
         * Kept apart from the button ids 0 and 1 so each action id stays distinct.
         */
        const val ACTION_ID_ENTER_NAME = 100L

        const val EXTRA_SOURCE_NAME_VALUE = "jlwockee.tivi.mate.settings.SourceName"
    }

}
