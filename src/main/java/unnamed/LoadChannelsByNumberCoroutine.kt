/*
 * Returns whatever requestChannelsByNumber yields for the given channel number.
 */
package unnamed

suspend fun PlayerViewModel.findChannelsByNumber(
            ch_number: String): Any? {
        return requestChannelsByNumber(ch_number)
    }
