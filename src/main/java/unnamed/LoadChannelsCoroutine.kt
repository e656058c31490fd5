/*
 * Optionally waits 200 ms, then builds channel and options live data from the repository and
 * registers both with the mediator, each with its own observer.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun ChannelsListViewModel.loadChannelsSources(
        delayLoad: Boolean, includeHidden: Boolean, channels: Collection<*>?) {
    if (delayLoad) {
        delay(200L)
    }
    channelsForTvGuideLiveData = ChannelsLiveDataFactory.create(repository!!, includeHidden, channels)
    mediator.addSource(channelsForTvGuideLiveData, ChannelsForTvGuideObserver(this))
    optionsLiveData = OptionsLiveDataFactory.create(repository!!)
    mediator.addSource(optionsLiveData, OptionsObserver(this))
}
