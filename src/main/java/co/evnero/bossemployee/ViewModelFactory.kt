package co.evnero.bossemployee

import app.absence.viewmodel.AbsenceTypeViewModel
import app.crm.statistic.linechart.LineChartViewModel
import app.employee.viewmodel.AbsenceDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val viewmodel_singleDefinition:  Any? = { scope: Scope, params: DefinitionParameters ->
  AbsenceTypeViewModel(scope.get<AbsenceDataSource>())
}

/**
 * Builds a LineChartViewModel with repository resolved from the scope by type; parameters are
 * ignored.
 */
object ViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): Any = LineChartViewModel(
        repository = scope.get()
    )
}
