/*
 * A guide source's name and URL, each empty unless given.
 */
package edit.tvplayer.tv.settings.ui.tvguide

class TvGuideSource(val name: String = "", val url: String = "")
