/*
 * Starts the app under the host runner and checks that every definition in Koin's root scope
 * resolves.
 */
package co.evnero.bossemployee

import androidx.test.core.app.ApplicationProvider
import app.ext.ApiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternal
import org.koin.core.context.GlobalContext

@RunWith(HostRunner::class)
class MainApplicationTest {

    @Test
    @KoinInternal
    fun everyRegisteredDefinitionResolves() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is MainApplication)
        val rootScope = GlobalContext.get().scopeRegistry.rootScope
        val definitions = rootScope._scopeDefinition.definitions
        assertTrue(definitions.size > 40)
        // A definition is unresolved when get throws, or when it returns something that is not an
        // instance of its primary type.
        val unresolved = definitions.filter { definition ->
            runCatching<Any> { rootScope.get(definition.primaryType, definition.qualifier, null) }
                .map { !definition.primaryType.isInstance(it) }.getOrElse { true }
        }
        assertEquals(emptyList<Any>(), unresolved.map { it.primaryType.qualifiedName })
        // Two lookups must give the identical object, so ApiService is one shared instance.
        assertTrue(rootScope.get<ApiService>() === rootScope.get<ApiService>())
    }
}
