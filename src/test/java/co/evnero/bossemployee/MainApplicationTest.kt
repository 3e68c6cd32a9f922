package co.evnero.bossemployee

import androidx.test.core.app.ApplicationProvider
import app.ext.ApiService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun everyRegisteredDefinitionResolves() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is MainApplication)
        val rootScope = GlobalContext.get().scopeRegistry.rootScope
        val definitions = rootScope._scopeDefinition.definitions
        assertTrue(definitions.size > 40)
        for (definition in definitions) {
            val instance: Any = rootScope.get(definition.primaryType, definition.qualifier, null)
            assertTrue(definition.primaryType.isInstance(instance))
        }
        assertTrue(rootScope.get<ApiService>() === rootScope.get<ApiService>())
    }
}
