package co.evnero.bossemployee

import inventory.viewmodel.InventoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds an InventoryViewModel with inventoryRepository resolved from the scope by type; parameters
 * are ignored.
 */
object ApiClientFactory2 : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any = InventoryViewModel(
        inventoryRepository = scope.get()
    )
}
