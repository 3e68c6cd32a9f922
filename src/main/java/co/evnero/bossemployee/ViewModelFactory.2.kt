package co.evnero.bossemployee

import app.crm.statistic.linechart.LineChartViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a LineChartViewModel with dataSource resolved from the scope by type; parameters are
 * ignored.
 */
object ViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any = LineChartViewModel(
        dataSource = scope.get()
    )
}
