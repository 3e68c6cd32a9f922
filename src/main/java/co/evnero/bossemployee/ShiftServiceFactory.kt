/*
 * Creates a FavoritesViewModel for Koin, resolving its single constructor argument from the scope
 * that is handling this definition, matched by declared type.
 */
package co.evnero.bossemployee

import app.favorites.FavoritesViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ShiftServiceFactory : Lambda<FavoritesViewModel>(2), Function2<Scope, ParametersHolder, FavoritesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoritesViewModel = FavoritesViewModel(scope.get())
}
