/*
 * In-memory store of channels and programs, shared across the app as a single object; its lists
 * are plain mutable lists that callers and tests fill directly, and each lookup returns the first
 * match or null.
 */
package unnamed

import kotlinx.coroutines.Dispatchers

val backgroundDispatcher = Dispatchers.IO

class Channel(val id: Long, val name: String, val number: Int, val category: String, val url: String,
              val hidden: Boolean = false, var lastWatched: Long = 0)

class Program(val id: Long, val channelId: Long, val title: String?, val start: Long, val end: Long)

class TitleHolder(var title: String? = null)

class TurnOnRequest(val channelId: Long)

class ChannelSelection(val category: String)

object ChannelsRepository {
    val channels = mutableListOf<Channel>()
    val programs = mutableListOf<Program>()

    fun getChannelById(id: Long) = channels.find { it.id == id }

    fun findSingleChannelById(channelId: Long) = getChannelById(channelId)

    /**
     * Null both when no program has the id and when that program's title is null.
     */
    fun loadProgramTitle(programId: Long) = programs.find { it.id == programId }?.title
}
