/*
 * Shows a timestamp given as epoch milliseconds in text form, formatted as date and time in the
 * default locale; a non-numeric string throws NumberFormatException.
 */
package edit.tvplayer.tv.settings.ui.tvguide

import android.widget.TextView
import androidx.fragment.app.Fragment
import edit.tvplayer.tv.settings.R
import java.text.DateFormat
import java.util.Date

class TvGuideSourcesFragment : Fragment(R.layout.fragment_text) {
    fun showTimestamp(timestamp: String) {
        (view as TextView).text = DateFormat.getDateTimeInstance().format(Date(timestamp.toLong()))
    }
}
