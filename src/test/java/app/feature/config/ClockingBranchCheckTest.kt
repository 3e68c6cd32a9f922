/*
 * Tests AppHelper.checkClockingBranch with small square branches built from corner points and an
 * android Location, checking the branch it returns, its error text and its outsideBranch flag.
 * Every call passes the location and the branch list, followed by positional flags and optional
 * number lists.
 */
package app.feature.config

import android.location.Location
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.BranchDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import co.evnero.bossemployee.HostRunner
import org.junit.runner.RunWith

/** The clocking branch rule: which branch polygon holds the device and whether the employee may clock there. */
@RunWith(HostRunner::class)
class ClockingBranchCheckTest {

    /**
     * The centres are 0.1 degrees apart, far more than the 0.001 half-width, so the squares never
     * overlap.
     */
    private val office = branch("1", "Head Office", -6.20, 106.80)
    private val store = branch("2", "Store", -6.30, 106.90)

    @Test
    fun insideAnAllowedBranchGivesThatBranch() {
        // The store is listed first, so the match must come from containment, not order;
        // assertSame requires the very same object.
        val check = AppHelper.checkClockingBranch(at(-6.20, 106.80), mutableListOf(store, office), null, false, false, false, listOf("2"))
        assertSame(office, check.clockingBranch)
        assertNull(check.error)
    }

    @Test
    fun aDeniedOrUnlistedBranchIsRefusedOrCountsAsOutside() {
        // With "2" in the last list, standing in branch 2 gives this error, which names the
        // branch.
        val denied = AppHelper.checkClockingBranch(at(-6.30, 106.90), mutableListOf(office, store), null, false, false, false, listOf("2"))
        assertEquals("You are not allowed to do clocking at Store", denied.error)

        // With only "1" in the third argument, standing in branch 2 gives no branch and sets
        // outsideBranch.
        val unlisted = AppHelper.checkClockingBranch(at(-6.30, 106.90), mutableListOf(office, store), listOf("1"), false, true, true, null)
        assertNull(unlisted.clockingBranch)
        assertTrue(unlisted.outsideBranch)
    }

    @Test
    fun noContainingBranchIsReported() {
        val check = AppHelper.checkClockingBranch(at(-7.0, 110.0), mutableListOf(office, store), null, true, false, true, null)
        assertNull(check.clockingBranch)
        assertEquals("You are currently not in any branch", check.error)
    }

    /** A small square around the centre. */
    private fun branch(no: String, name: String, lat: Double, lng: Double) = Branch(no, name).apply {
        // The corners lie ±0.001 degrees from the centre, numbered "0" to "3", with coordinates
        // stored as strings.
        details = listOf(-1 to -1, -1 to 1, 1 to 1, 1 to -1).mapIndexed { i, (a, b) ->
            BranchDetails("$i", no, (lat + a * 0.001).toString(), (lng + b * 0.001).toString())
        }
    }

    private fun at(lat: Double, lng: Double) = Location("test").apply { latitude = lat; longitude = lng }
}
