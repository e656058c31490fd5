/*
 * Two plain view subclasses: a FrameLayout that remembers the view it is anchored to, and a
 * TextView that adds no behaviour.
 */
package edit.tvplayer.tv.commons.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class FloatingMenu(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var anchorView: View? = null
}

class ProgramTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
