/*
 * Checks which Islamic calendar entry KalenderIslamViewModel picks for the year of a moved clock,
 * first from the server and then offline from the bundled asset. inYear moves HostClock to the
 * start of a day in that year, in Kuala Lumpur time, and tearDown clears the HostClock.OFFSET
 * property so the move does not reach other tests.
 */
package com.pelrivex.waktusolat.vms

import android.net.ConnectivityManager
import com.pelrivex.waktusolat.AppDriver
import com.pelrivex.waktusolat.HostClock
import com.pelrivex.waktusolat.stub.ApiServer
import com.pelrivex.waktusolat.utils.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class DoaAndCalendarRulesTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            ApiServer.install()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(HostClock.OFFSET)
    }

    private fun inYear(year: Int) =
        HostClock.moveTo(LocalDate.of(year, 6, 1).atStartOfDay(ZoneId.of("Asia/Kuala_Lumpur")).toInstant().toEpochMilli())

    /** A calendar view model as Koin makes it, once it has loaded. */
    private fun loadedCalendar(): KalenderIslamViewModel {
        val vm = GlobalContext.get().get<KalenderIslamViewModel>()
        var done = false
        // The observer is added before the load starts, so a SUCCESS posted during the call is not
        // missed.
        vm.kalendarIslamDatesData.observeForever { if (it.status == Status.SUCCESS) done = true }
        vm.getKalenderIslamList2(RuntimeEnvironment.getApplication())
        assertTrue(AppDriver.await { done })
        return vm
    }

    @Test
    fun theCalendarShowsTheEntryOfTheClocksYearAndNoneWhenNoEntryHasIt() {
        inYear(2027)
        val online = loadedCalendar()
        assertEquals((2023..2032).map { it.toString() }, online.yearList)
        assertEquals("2027", online.importantIslamicDatesData!!.year)
        // The years run from 2023 to 2032, which puts 2027 at index 4.
        assertEquals(4, online.currentIslamicCalenderIndex)
        // Offline the asset is read, which holds 2026 only: 2027 has no entry.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = loadedCalendar()
        assertEquals(listOf("2026"), offline.yearList)
        // With no entry for the clock's year, the entry stays null rather than falling back to
        // 2026.
        assertNull(offline.importantIslamicDatesData)
    }
}
