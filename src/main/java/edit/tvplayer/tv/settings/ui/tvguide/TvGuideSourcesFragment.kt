package edit.tvplayer.tv.settings.ui.tvguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.text.DateFormat
import java.util.Date

class TvGuideSourcesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(requireContext())

    fun showTimestamp(timestamp: String) {
        (view as TextView).text = DateFormat.getDateTimeInstance().format(Date(timestamp.toLong()))
    }
}
