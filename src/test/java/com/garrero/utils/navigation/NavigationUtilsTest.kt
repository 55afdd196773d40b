/*
 * Checks how NavigationUtils passes a result between back stack entries. A success flag and data
 * are stored on an entry, and checkForSaveStateChanges, run for the entry now shown, hands them to
 * its callback once. The tests move through a three-screen graph with navigate and popBackStack
 * before reading results.
 */
package com.garrero.utils.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Results handed back from one destination to the one under it, through the back stack entries
@RunWith(RobolectricTestRunner::class)
class NavigationUtilsTest {

    /**
     * A bare navigator, needed only so the graph has destinations to navigate between.
     */
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * The controller is given a lifecycle owner and a ViewModelStore before its graph is set.
     */
    private val navController = NavHostController(activity).apply {
        setLifecycleOwner(activity)
        setViewModelStore(ViewModelStore())
        val screens = ScreenNavigator()
        navigatorProvider.addNavigator(screens)
        graph = NavGraph(navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = 10
            addDestination(screens.createDestination().apply { id = 1 })
            addDestination(screens.createDestination().apply { id = 2 })
            addDestination(screens.createDestination().apply { id = 3 })
            setStartDestination(1)
        }
    }

    /**
     * Collects each callback as a pair of the success flag and the data as a list, so the results
     * compare with equals.
     */
    private fun results(): List<Pair<Boolean, List<Any?>>> {
        val results = mutableListOf<Pair<Boolean, List<Any?>>>()
        NavigationUtils.checkForSaveStateChanges(navController) { success, data -> results.add(success to data.toList()) }
        return results
    }

    @Test
    fun theResultOfADestinationReachesTheOneUnderItOnce() {
        navController.navigate(2)
        // The result is put on destination 1, the entry under the one shown.
        NavigationUtils.updatePreviousStackEntry(navController, true, "PromoCodeDialogFragment", 5)
        navController.popBackStack()

        assertEquals(listOf(true to listOf<Any?>("PromoCodeDialogFragment", 5)), results())
        // A second check finds nothing, so the first read consumes the result.
        assertEquals(emptyList<Any>(), results())
    }

    @Test
    fun aResultSetOnAnEntryDeeperInTheStackWaitsUntilItIsShown() {
        navController.navigate(2)
        navController.navigate(3)
        // Entry 1 is two levels down while 3 is shown.
        NavigationUtils.updateStackEntry(safeGetBackStackEntry(navController, 1), false, "NOCARD")

        navController.popBackStack()
        // Back on 2 the result is not delivered; it arrives only once 1 is on top.
        assertEquals(emptyList<Any>(), results())
        navController.popBackStack()
        val (success, data) = results().single()
        assertEquals(false, success)
        assertArrayEquals(arrayOf<Any?>("NOCARD"), data.toTypedArray())
        // The popped destination's entry is no longer found and gives null.
        assertNull(safeGetBackStackEntry(navController, 3))
    }
}
