/*
 * Robolectric tests for the screens and coroutines above, driven on the main looper's virtual
 * clock. Shared fixtures reset the singleton repository to three channels, one of them hidden,
 * plus the given programs. Helpers add a fragment to a started activity, advance or poll the
 * looper, and check that a delayed effect lands on exactly the expected millisecond. Each class
 * covers one area: guide-source settings, channel loading and selection, the player, and the TV
 * guide.
 */
package unnamed

import android.app.Activity.RESULT_OK
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.recyclerview.widget.RecyclerView
import ar.tvplayer.core.util.launch
import edit.tvplayer.tv.R
import edit.tvplayer.tv.commons.ui.view.FloatingMenu
import edit.tvplayer.tv.player.ui.PlayerFragment
import edit.tvplayer.tv.player.ui.PlayerHostFragment
import edit.tvplayer.tv.player.ui.channels.PlayerChannelsListFragment
import edit.tvplayer.tv.player.ui.channels.PlayerProgramsFragment
import edit.tvplayer.tv.search.ui.SearchFragment
import edit.tvplayer.tv.settings.ui.tvguide.*
import edit.tvplayer.tv.tvguide.ui.TvGuideChannelsListFragment.ChannelsAdapter
import edit.tvplayer.tv.tvguide.ui.TvGuideFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.DateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/**
 * Shared across tests, so fields such as lastWatched keep their changes from one test to the next.
 */
val one = Channel(1, "One", 101, "News", "http://tv/1")
val two = Channel(2, "Two", 102, "Sport", "http://tv/2", hidden = true)
val three = Channel(3, "Three", 23, "News", "http://tv/3")

fun fill(vararg programs: Program) {
    // Every fixture calls this because the repository is one object for the whole process.
    ChannelsRepository.channels.run { clear(); addAll(listOf(one, two, three)) }
    ChannelsRepository.programs.run { clear(); addAll(programs) }
}

/** Adds the fragment to a started FragmentActivity, as the host does; a coroutine's failure fails the test. */
fun <F : Fragment> F.addTo(activity: FragmentActivity = Robolectric.setupActivity(FragmentActivity::class.java)) = apply {
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
    // commitNow makes the view exist before the fragment is returned.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, this).commitNow()
}

/**
 * Advances the looper's fake clock and runs every task that falls due.
 */
fun idleFor(millis: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

fun idleUntil(done: () -> Boolean) {
    // Polls for about two seconds of real time, covering work on the IO dispatcher that the fake
    // clock cannot advance.
    repeat(200) { shadowOf(getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
    fail()
}

/** Checks that [done] turns true [millis] ms after [block] starts on the fragment, not before. */
fun Fragment.checkAfter(millis: Long, block: suspend () -> Unit, done: () -> Boolean) {
    launch { block() }
    // Stopping one millisecond short proves the delay is not shorter: for 500, the check is false
    // at 499 and true at 500.
    idleFor(millis - 1)
    assertFalse(done())
    idleFor(1)
    assertTrue(done())
}

@RunWith(RobolectricTestRunner::class)
class TvGuideSettingsTest {
    private inline fun <reified A : FragmentActivity> start(key: String) =
        Robolectric.buildActivity(A::class.java, Intent().putExtra(key, "http://old")).setup().get()

    private fun FragmentActivity.step() = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(supportFragmentManager)

    /** Clicks a button (OK 0, Cancel 1) or the paste row (101); gives the result's extra under [key]. */
    private fun FragmentActivity.click(id: Long, key: String) = step().run {
        if (id < 100) guidedButtonActionsStylist.actionsGridView.getChildAt(findButtonActionPositionById(id))
        else guidedActionsStylist.actionsGridView.getChildAt(findActionPositionById(id))
    }.performClick().let { shadowOf(this).resultIntent?.getStringExtra(key) }

    @Test
    fun okReturnsTheTrimmedNameAndCancelNothing() {
        val key = TvGuideSourceNameFragment.EXTRA_SOURCE_NAME_VALUE
        val activity = start<TvGuideSourceNameActivity>(key)
        // Action 100 is the editable row; surrounding the new name with spaces tests the trimming.
        activity.step().findActionById(100).run { assertEquals("http://old", title); title = " Sports " }
        assertEquals("Sports", activity.click(0, key))
        // OK finishes the activity with RESULT_OK.
        assertTrue(activity.isFinishing && shadowOf(activity).resultCode == RESULT_OK)
        val cancelled = start<TvGuideSourceNameActivity>(key)
        // Cancel also finishes the activity but returns no name.
        assertNull(cancelled.click(1, key))
        assertTrue(cancelled.isFinishing)
    }

    @Test
    fun pasteFillsTheUrlAndOkReturnsItTrimmedAndNormalized() {
        val key = TvGuideUrlFragment.EXTRA_TV_GUIDE_URL
        val activity = start<TvGuideUrlActivity>(key)
        // Pasting from an empty clipboard leaves the prefilled URL as it was.
        activity.click(101, key)
        assertEquals("http://old", activity.step().findActionById(100).description)
        activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", " new/epg "))
        // Paste only fills the row: it sets no result and does not finish.
        assertNull(activity.click(101, key))
        assertFalse(activity.isFinishing)
        // " new/epg " is trimmed, and then normalizeUrl adds the http scheme.
        assertEquals("http://new/epg", activity.click(0, key))
    }
}

@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    init { fill() }

    /**
     * An observer keeps the mediator active, which MediatorLiveData needs before it forwards
     * anything from its sources.
     */
    private fun viewModel() = ChannelsListViewModel().apply { mediator.observeForever { } }

    @Test
    fun loadChannelsSourcesGivesTheMediatorChannelsAndOptions() {
        val delayed = viewModel()
        // The delayed load lands at exactly 200 ms and drops the hidden channel two.
        SearchFragment().addTo().checkAfter(200, { delayed.loadChannelsSources(true, false, null) }) { delayed.channels == listOf(one, three) }
        assertEquals(listOf("News", "Sport"), delayed.options)
        // Passing true as the second flag keeps two; a given list replaces the repository's list
        // but is still filtered.
        assertEquals(listOf(one, two, three), viewModel().apply { runBlocking { loadChannelsSources(false, true, null) } }.channels)
        assertEquals(listOf(three), viewModel().apply { runBlocking { loadChannelsSources(false, false, listOf(two, three)) } }.channels)
    }

    @Test(expected = NullPointerException::class)
    fun loadChannelsSourcesWithoutRepositoryThrows() = runBlocking {
        ChannelsListViewModel().apply { repository = null }.loadChannelsSources(false, false, null)
    }

    @Test
    fun findChannelsByNumberMatchesTheLeadingDigits() = runBlocking {
        // "10" matches 101 and the hidden 102, while "3" matches nothing because 23 begins with 2.
        assertEquals(listOf(one, two), PlayerViewModel().findChannelsByNumber("10"))
        assertNull(PlayerViewModel().findChannelsByNumber("3"))
    }

    @Test
    fun delayChannelMovePausesFor100Ms() {
        var moved = false
        SearchFragment().addTo().checkAfter(100, { delayChannelMove(); moved = true }) { moved }
    }

    @Test
    fun focusLockIsReleased500MsLater() {
        val search = SearchFragment().addTo().apply { isFocusLocked = true }
        search.checkAfter(500, { search.releaseFocusLock() }) { !search.isFocusLocked }
    }

    @Test
    fun requestedChannelIsTurnedOnWithItsSelection() {
        val search = SearchFragment().addTo()
        val result = { shadowOf(search.requireActivity()).resultIntent }
        // An unknown id changes nothing, so no result is set.
        runBlocking { TurnOnChannelCoroutine(search, TurnOnRequest(9), null, true) }
        assertNull(result())
        // With showPlayer false, the result carries the id and category but the activity stays
        // open.
        runBlocking { TurnOnChannelCoroutine(search, TurnOnRequest(3), ChannelSelection("News"), false) }
        assertTrue(result().getLongExtra("channelId", 0) == 3L && result().getStringExtra("category") == "News")
        assertTrue(three.lastWatched > 0 && !search.requireActivity().isFinishing)
        // Without a selection the category extra is null, and showPlayer finishes the activity.
        runBlocking { TurnOnChannelCoroutine(search, TurnOnRequest(3), null, true) }
        assertTrue(result().getStringExtra("category") == null && search.requireActivity().isFinishing)
    }

    @Test
    fun sourcesShowTheirUpdateTime100MsLater() {
        val sources = TvGuideSourcesFragment().addTo()
        val time = DateFormat.getDateTimeInstance().format(1_781_000_000_000)
        sources.checkAfter(100, { SourcesUpdateCoroutine(sources, 1_781_000_000_000) }) { (sources.view as TextView).text == time }
    }
}

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * Captured once so that the programs and the expected percentages share one reference time.
     */
    private val now = System.currentTimeMillis()

    init {
        // News runs from 500 s before now to 500 s after, so it is 50% done; Late starts in the
        // future and is never current.
        fill(Program(11, 1, "Late", now + 500_000, now + 900_000), Program(10, 1, "News", now - 500_000, now + 500_000))
    }

    @Test
    fun channelsListShowsEachChannelWithItsProgressRecomputedEveryFiveSeconds() {
        // Polls because the channels load on the IO dispatcher; the hidden channel two is absent,
        // and Three, with no current program, shows no title.
        val list = (PlayerChannelsListFragment().addTo().view as TextView).apply { idleUntil { text.isNotEmpty() } }
        assertEquals("101 One News 50%\n23 Three", list.text.toString())
        // Index 1 is News, which is now 250 s into 1000 s, so it shows 25% after the next
        // five-second redraw.
        ChannelsRepository.programs[1] = Program(10, 1, "News", now - 250_000, now + 750_000)
        idleFor(5_000)
        assertEquals("101 One News 25%\n23 Three", list.text.toString())
    }

    @Test
    fun programsFragmentListsItsChannelsProgramsByStart() {
        val programs = PlayerProgramsFragment().apply { channelId = 1 }.addTo()
        // Runs pending main-thread work; Late was added first but sorts after News by start.
        idleFor(0)
        assertEquals("News\nLate", (programs.view as TextView).text.toString())
    }

    @Test
    fun screenIsKeptOnAfterTenSeconds() {
        val host = PlayerHostFragment().addTo()
        host.checkAfter(10_000, { host.keepScreenOnAfterDelay() }) {
            host.requireActivity().window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0
        }
    }

    @Test
    fun recentChannelsAreLoadedAfter200Ms() {
        val player = PlayerFragment().addTo()
        player.checkAfter(200, { RecentChannelsLoadedCoroutine(player) }) { player.recentChannelsLoaded }
    }

    @Test
    fun resumeShowsAShownChannelsListAgainWhileStarted() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val player = PlayerFragment().addTo(controller.get())
        val list = { player.childFragmentManager.fragments.singleOrNull() }
        // With the flag unset, nothing is shown even after two seconds.
        idleFor(2_000)
        assertNull(list())
        player.isChannelsListShown = true
        ResumePlayerFragmentRunnable(player).run()
        // A run with the flag set leaves a pending job before the list appears.
        val pending = player.channelsJob!!
        // After a pause and resume, that first job is cancelled and a list is still shown.
        controller.pause().resume()
        idleFor(2_000)
        val shown = list()!!
        assertTrue(pending.isCancelled)
        ResumePlayerFragmentRunnable(player).run()
        // Once stopped, the fragment is no longer started, so a new run leaves the existing list
        // in place.
        controller.pause().stop()
        idleFor(2_000)
        assertSame(shown, list())
    }
}

@RunWith(RobolectricTestRunner::class)
class TvGuideTest {
    /**
     * A fixed day, so hours map to exact milliseconds in the device zone.
     */
    private val day = LocalDate.of(2026, 12, 16)
    /**
     * guideDate is set before the fragment is added, so the first rows use this day.
     */
    private val list = TvGuideFragment().apply { guideDate = day }.addTo().channelsList
    private val rows by lazy { list.requireView().findViewById<RecyclerView>(R.id.rvChannels) }

    /**
     * Hours past 24 fall on later days: at(32) is 08:00 the next day.
     */
    private fun at(hour: Long) = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + hour * 3_600_000

    private fun row(position: Int) = rows.findViewHolderForAdapterPosition(position)!!

    private fun texts() = (0 until rows.childCount).map { (row(it).itemView as TextView).text.toString() }

    init {
        // Early and Late fall on the day and Tomorrow does not; channel three's program has a null
        // title.
        fill(Program(12, 1, "Late", at(22), at(23)), Program(11, 1, "Early", at(8), at(9)),
            Program(13, 1, "Tomorrow", at(32), at(33)), Program(31, 3, null, at(20), at(22)))
        // Waits until the rows exist and the title for Late has been filled in.
        idleUntil { rows.childCount == 5 && texts()[2] == "Late" }
    }

    @Test
    fun guideShowsTheDaysProgramsPerChannelWithTheirTitles() {
        // The rows are One, its two programs by start, Three, and then its untitled program as
        // empty text; the hidden Two is absent.
        assertEquals(listOf("One", "Early", "Late", "Three", ""), texts())
    }

    @Test
    fun channelsAreRefreshed500MsLaterUnlessCancelled() {
        ChannelsRepository.channels.add(Channel(4, "Four", 4, "News", "http://tv/4"))
        // Cancelled at 499 ms, the first refresh never happens.
        list.launch { list.refreshChannelsAfterDelay() }.let { idleFor(499); it.cancel() }
        idleFor(100)
        // The new channel Four has no programs, so the count goes from five rows to six.
        list.checkAfter(500, { list.refreshChannelsAfterDelay() }) { rows.adapter!!.itemCount == 6 }
    }

    @Test
    fun floatingMenuAppearsMovesAndStaysForTheSameButton() {
        val menu = list.requireView().findViewById<FloatingMenu>(R.id.floatingMenu)
        for (button in listOf(row(0).itemView, row(3).itemView)) {
            list.launch { list.showFloatingMenuFor(button) }
            idleFor(1_000)
            // Both the channel at position 0 and the one at 3 get the menu, fully faded in and
            // placed under the button.
            assertTrue(menu.isShown && menu.alpha == 1f && menu.y == button.bottom.toFloat())
        }
        menu.alpha = 0.5f
        list.launch { list.showFloatingMenuFor(row(3).itemView) }
        idleFor(1_000)
        // Asking again for the same button leaves alpha untouched, so no new fade runs.
        assertEquals(0.5f, menu.alpha)
    }

    @Test
    fun channelOpensInAnExternalPlayerByItsId() {
        val activity = shadowOf(list.requireActivity())
        runBlocking { list.openChannelInExternalPlayer(99, true) }
        // The unknown id 99 starts no activity.
        assertNull(activity.nextStartedActivity)
        runBlocking { list.openChannelInExternalPlayer(3, true) }
        activity.nextStartedActivity.run { assertTrue(action == Intent.ACTION_VIEW && dataString == "http://tv/3") }
    }

    @Test
    fun rowUnlocksFocus500MsLater() {
        val holder = (row(0) as ChannelsAdapter.ViewHolder).apply { isLocked = true }
        list.checkAfter(500, { holder.unlockFocus() }) { !holder.isLocked }
    }
}
