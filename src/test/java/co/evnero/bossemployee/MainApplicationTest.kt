package co.evnero.bossemployee

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun startsKoinWithTheAppDefinitions() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is MainApplication)
        val koin = GlobalContext.get()
        assertTrue(koin.get<Any>() is app.ext.DistanceApi)
    }
}
