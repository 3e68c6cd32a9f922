/*
 * Creates a ReminderViewModel for Koin, resolving both of its constructor dependencies from the
 * scope in argument order by their declared types.
 */
package co.evnero.bossemployee

import app.reminder.ReminderViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object LocationSyncFactory : Lambda<ReminderViewModel>(2), Function2<Scope, ParametersHolder, ReminderViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReminderViewModel = ReminderViewModel(scope.get(), scope.get())
}
