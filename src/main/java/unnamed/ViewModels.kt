/*
 * View models and LiveData plumbing for channel lists: factories build LiveData that already holds
 * filtered channels or distinct categories, and observers copy each value into
 * ChannelsListViewModel and then push the view model itself through its mediator.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

class PlayerViewModel : ViewModel() {
    /**
     * Prefix match on the channel number's digits, with hidden channels included: "10" finds 101
     * and 102, and no match gives null rather than an empty list.
     */
    fun requestChannelsByNumber(number: String) =
        ChannelsRepository.channels.filter { it.number.toString().startsWith(number) }.ifEmpty { null }
}

class ChannelsListViewModel : ViewModel() {
    var repository: ChannelsRepository? = ChannelsRepository
    val mediator = MediatorLiveData<ChannelsListViewModel>()
    lateinit var channelsForTvGuideLiveData: LiveData<List<Channel>>
    lateinit var optionsLiveData: LiveData<List<String>>
    var channels = emptyList<Channel>()
    var options = emptyList<String>()
}

object ChannelsLiveDataFactory {
    fun create(repository: ChannelsRepository, includeHidden: Boolean, channels: Collection<*>?) =
        MutableLiveData<List<Channel>>().apply {
            // A given collection replaces the repository's list, keeping only Channel items;
            // hidden channels are dropped unless includeHidden is set, so [two, three] yields
            // [three].
            value = (channels?.filterIsInstance<Channel>() ?: repository.channels).filter { includeHidden || !it.hidden }
        }
}

object OptionsLiveDataFactory {
    /**
     * Distinct keeps first-seen order, so News, Sport, News gives [News, Sport].
     */
    fun create(repository: ChannelsRepository) =
        MutableLiveData<List<String>>().apply { value = repository.channels.map { it.category }.distinct() }
}

class ChannelsForTvGuideObserver(private val viewModel: ChannelsListViewModel) : Observer<List<Channel>> {
    override fun onChanged(channels: List<Channel>?) {
        viewModel.channels = channels.orEmpty()
        // Setting the same object still notifies observers, because LiveData dispatches every
        // setValue; this must run on the main thread.
        viewModel.mediator.value = viewModel
    }
}

class OptionsObserver(private val viewModel: ChannelsListViewModel) : Observer<List<String>> {
    override fun onChanged(options: List<String>?) {
        viewModel.options = options.orEmpty()
        viewModel.mediator.value = viewModel
    }
}
