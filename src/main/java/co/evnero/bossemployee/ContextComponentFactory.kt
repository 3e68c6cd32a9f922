/*
 * Koin definition lambda returning a new FileListViewModel, whose one constructor argument is
 * looked up in the supplied scope using the parameter's declared type.
 */
package co.evnero.bossemployee

import app.movefile.viewmodel.FileListViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object ContextComponentFactory : Lambda<FileListViewModel>(2), Function2<Scope, ParametersHolder, FileListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileListViewModel = FileListViewModel(scope.get())
}
