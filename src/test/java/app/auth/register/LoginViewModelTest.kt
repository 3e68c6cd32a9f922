/*
 * Checks that a login through AuthenticationViewModel's repository reaches a backend started for
 * the test. A wrong password must leave PrefStore without a token. The right password must store
 * the token, employee and company, and the stored token must then be usable by EmployeeService.
 * The app's PrefStore and view model come from the Koin GlobalContext, so both share the app's
 * configuration.
 */
package app.auth.register

import android.os.Looper
import androidx.lifecycle.LiveData
import app.data.repository.EmployeeService
import app.prefs.PrefStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import co.evnero.bossemployee.HostRunner
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend

/** Login as LoginActivity runs it: through AuthenticationViewModel's repository, against the stand-in backend. */
@RunWith(HostRunner::class)
class LoginViewModelTest {

    private lateinit var backend: StandInBackend
    private lateinit var prefs: PrefStore

    @Before
    fun setUp() {
        backend = StandInBackend.start(0)
        prefs = GlobalContext.get().get()
        // Every request the app builds from PrefStore's base URL goes to this test's backend.
        prefs.baseUrl = backend.baseUrl()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theSeededPasswordStoresTheSessionAndAWrongOneGivesTheLoginError() {
        val viewModel = GlobalContext.get().get<AuthenticationViewModel>()
        // An observer keeps lazyUser active so the repository's posts update its value, which
        // await polls.
        viewModel.lazyUser.observeForever { }

        viewModel.authenticationRepository.updateClockingInfo("alice", "wrong", "device-1")
        // The backend's error text is surfaced as the response's error field, and no session token
        // is stored.
        assertEquals("Wrong username or password.", await(viewModel.lazyUser).data!!.error)
        assertNull(prefs.token)

        viewModel.authenticationRepository.updateClockingInfo("alice", "alice123", "device-1")
        // An error value of "0" marks a successful login. The session, employee and company are
        // then saved to PrefStore.
        assertEquals("0", await(viewModel.lazyUser).data!!.error)
        val token = prefs.token!!
        // The token in PrefStore must be the key of the backend session opened for this user.
        assertEquals("alice", backend.state.sessions.getValue(token).userName)
        assertEquals("EMP-001", prefs.employee!!.employeeID)
        assertEquals("C001", prefs.company!!.companyID)

        // A later call with the stored token is answered from that employee's session.
        val employees = GlobalContext.get().get<EmployeeService>()
        employees.fetchCompany(token)
        assertEquals("C001", await(employees.getCompanyData()).data!!.companyID)
    }

    /**
     * Polls until the LiveData holds a different object from the one it held at the start. Each 20
     * ms sleep is followed by draining the main looper, so values posted to the main thread are
     * delivered. After 10,000 ms, about 500 rounds, it returns whatever value is there, and the !!
     * fails if that is still null.
     */
    private fun <T> await(data: LiveData<T>): T {
        val before = data.value
        val deadline = System.currentTimeMillis() + 10_000
        while (data.value === before && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return data.value!!
    }
}
