/*
 * Lets the user enter or paste a TV guide URL in a Leanback guided step and returns it to the host
 * activity. The URL lives in the editable description of one action, seeded from the host
 * activity's tvGuideUrl. A second action copies clipboard text into that description without
 * closing the step. On OK the description is trimmed, normalized and put in the result intent
 * before the click goes to the base class.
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
import ar.tvplayer.core.util.getClipboardText
import ar.tvplayer.core.util.normalizeUrl
import edit.tvplayer.tv.commons.ui.BaseGuidedStepFragment
import edit.tvplayer.tv.settings.R

@SuppressLint("RestrictedApi")
class TvGuideUrlFragment : BaseGuidedStepFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lifts the line limit so the long guidance description is shown in full.
        guidanceStylist.descriptionView.maxLines = Int.MAX_VALUE
    }


    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.settings_tv_guide_url),
            getString(R.string.settings_tv_guide_url_description),
            "",
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_link_white),
        )
    }


    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions += GuidedAction.Builder(context)
            .id(ACTION_ID_ENTER_URL)
            .title(R.string.settings_enter_url)
            .description((activity as TvGuideUrlActivity).tvGuideUrl.value.url)
            .descriptionEditable(true)
            .build()

        actions += GuidedAction.Builder(context)
            .id(ACTION_ID_PASTE_FROM_CLIPBOARD)
            .title(R.string.settings_paste_from_clipboard)
            .build()
    }


    override fun onCreateButtonActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions += GuidedAction.Builder(context)
            .id(ACTION_ID_OK)
            .title(R.string.ok)
            .build()

        actions += GuidedAction.Builder(context)
            .id(ACTION_ID_CANCEL)
            .title(R.string.cancel)
            .build()
    }


    override fun onGuidedActionClicked(action: GuidedAction) {
        when (action.id) {
            ACTION_ID_PASTE_FROM_CLIPBOARD -> {
                // With no clipboard text (null) nothing changes, but the click still returns
                // early.
                getClipboardText()?.let { text ->
                    val position = findActionPositionById(ACTION_ID_ENTER_URL)
                    actions[position].description = text
                    // Both the URL row and the OK button are refreshed so the pasted value shows
                    // at once.
                    notifyActionChanged(position)

                    notifyButtonActionChanged(guidedButtonActionsStylist, findButtonActionPositionById(ACTION_ID_OK))
                }
                // Pasting keeps the step open
                return
            }

            ACTION_ID_OK -> {
                Intent().let { intent ->
                    intent.putExtra(
                        EXTRA_TV_GUIDE_URL,
                        findActionById(ACTION_ID_ENTER_URL).description.toString().trim().normalizeUrl()
                    )
                    activity?.setResult(Activity.RESULT_OK, intent)
                }
            }
        }

        super.onGuidedActionClicked(action)
    }


    override fun getEditActionId(): Long {
        return ACTION_ID_ENTER_URL
    }


    override fun getItemId(action: GuidedAction): Long {
        // The URL action reports item id 0; every other action keeps the base class id.
        return if (action.id == ACTION_ID_ENTER_URL) 0 else super.getItemId(action)
    }


    /**
     * Overridden with an empty body, so calls to it do nothing in this step.
     */
    override fun resetEditAction() {
    }


    companion object {
        const val ACTION_ID_OK = 0L
        const val ACTION_ID_CANCEL = 1L
        const val ACTION_ID_ENTER_URL = 100L
        const val ACTION_ID_PASTE_FROM_CLIPBOARD = 101L

        const val EXTRA_TV_GUIDE_URL = "jlwockee.tivi.mate.settings.TvGuideUrl"
    }
}
