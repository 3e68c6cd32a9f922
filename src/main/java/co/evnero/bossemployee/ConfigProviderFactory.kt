/*
 * Builds the app.employee.viewmodel InventoryRepositoryImpl, imported under the alias
 * InventoryManager and a different class from app.data.repository.InventoryRepositoryImpl; its two
 * constructor arguments come from the scope by type.
 */
package co.evnero.bossemployee

import app.employee.viewmodel.InventoryRepositoryImpl as InventoryManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigProviderFactory : Lambda<InventoryManager>(2), Function2<Scope, ParametersHolder, InventoryManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventoryManager = InventoryManager(scope.get(), scope.get())
}
