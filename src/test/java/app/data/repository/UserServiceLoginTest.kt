package app.data.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import app.ext.Resource
import app.prefs.PrefStore
import co.evnero.bossemployee.data.response.Login
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend

/** The login call of the data layer, through the Koin-built Retrofit client, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class UserServiceLoginTest {

    private lateinit var backend: StandInBackend
    private lateinit var userService: UserService

    @Before
    fun setUp() {
        backend = StandInBackend.start(0)
        val koin = GlobalContext.get()
        koin.get<PrefStore>().baseUrl = backend.baseUrl()
        userService = koin.get()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theSeededPasswordGivesASessionAndAWrongOneTheLoginError() {
        userService.login("alice", "alice123", "device-1")
        val login = await(userService.getLoginData()).data!!
        assertEquals("0", login.error)
        assertEquals("alice", backend.state.sessions.getValue(login.token!!).userName)
        assertEquals("EMP-001", login.employee!!.employeeID)
        assertNotNull(login.company)

        userService.login("alice", "wrong", "device-1")
        assertEquals("Wrong username or password.", await(userService.getLoginData()).data!!.error)
    }

    private fun await(data: LiveData<Resource<Login>>): Resource<Login> {
        val before = data.value
        val deadline = System.currentTimeMillis() + 10_000
        while (data.value === before && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return data.value!!
    }
}
