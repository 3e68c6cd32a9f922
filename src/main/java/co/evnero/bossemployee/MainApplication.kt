package co.evnero.bossemployee

import android.app.Application
import app.absence.viewmodel.AbsenceFormViewModel
import app.absence.viewmodel.AbsenceStatusViewModel
import app.absence.viewmodel.AbsenceTypeViewModel
import app.budget.viewmodel.BudgetSummaryViewModel
import app.cashflow.category.ui.CashFlowCategoryViewModel
import app.claim.viewmodel.ClaimFormViewModel
import app.claim.viewmodel.ClaimListViewModel
import app.claim.viewmodel.ClaimRepositoryViewModel
import app.clocking.history.ClockingRequestSummaryViewModel
import app.crm.dashboard.CrmViewModel
import app.crm.leaddetails.LeadDetailsViewModel
import app.crm.statistic.linechart.LineChartViewModel
import app.crm.viewmodel.CrmDealViewModel
import app.data.repository.AssessmentRepositoryImpl
import app.data.repository.BudgetRepository
import app.data.repository.BudgetRepositoryImpl
import app.data.repository.ClockRepository
import app.data.repository.ClockRepositoryImpl
import app.data.repository.InventoryRepository
import app.data.repository.InvoiceRepositoryImpl
import app.data.repository.TaskRepository
import app.data.repository.VisitDataSource
import app.data.repository.VisitRepositoryImpl
import app.employee.viewmodel.BudgetViewModel
import app.employee.viewmodel.CrmRepositoryImpl
import app.employee.viewmodel.InventoryActions
import app.employee.viewmodel.InvoiceActions
import app.employee.viewmodel.KpiRepository
import app.employee.viewmodel.KpiSource
import app.employee.viewmodel.LeadRepository
import app.employee.viewmodel.VisitRepository
import app.employee.viewmodel.VisitSource
import app.ext.DistanceApi
import app.ext.FinishTripApi
import app.main2.MainViewModel
import app.movefile.viewmodel.EmployeeFileViewModel
import app.movefile.viewmodel.FileDetailsViewModel
import app.movefile.viewmodel.FileListViewModel
import app.movefile.viewmodel.RecentFileViewModel
import app.prefs.AppPreferences
import app.prefs.PreferenceStore
import app.reminder.ReminderViewModel
import app.state.session.HomeState
import app.state.session.HomeStateHolder
import app.state.session.LeadHolder
import app.state.session.LeadStore
import app.state.session.UserSession
import app.state.session.UserSessionStore
import app.taskviewmodel.TaskSummaryViewModel
import app.visit.VisitViewModel
import crm.viewmodel.DashboardViewModel
import inventory.viewmodel.InventoryViewModel
import kpi.viewmodel.KpiDetailViewModel
import kpi.viewmodel.KpiFilterViewModel
import ui.kpi.report.KpiReportViewModel
import app.network.networkModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.definition.Definition
import org.koin.dsl.bind
import org.koin.dsl.module

/** Starts Koin with the definitions the app's screens inject. */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@MainApplication)
            modules(networkModule, appModule)
        }
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}

/** The definitions of the *Factory files, registered under the types their users ask for. */
val appModule = module {
    single(definition = AccountServiceFactory.definition<app.data.repository.InventoryRepositoryImpl>()) bind InventoryRepository::class
    viewModel(definition = ActivityFactory.definition<TaskSummaryViewModel>())
    single(definition = ActivityWrapperFactory.definition<ClaimRepositoryViewModel>())
    single(definition = ApiClientFactory.definition<InvoiceRepositoryImpl>()) bind app.data.repository.InvoiceRepository::class
    viewModel(definition = ApiClientFactory2.definition<InventoryViewModel>())
    single(definition = ApiRequestFactory.definition<UserSessionStore>()) bind UserSession::class
    viewModel(definition = ApiServiceFactory.definition<BudgetSummaryViewModel>())
    viewModel(definition = cache_singleDefinition.definition<CrmDealViewModel>())
    viewModel(definition = client_singleDefinition.definition<AbsenceStatusViewModel>())
    single(definition = ConfigProviderFactory.definition<app.employee.viewmodel.InventoryRepositoryImpl>()) bind InventoryActions::class
    viewModel(definition = ContextComponentFactory.definition<FileListViewModel>())
    viewModel(definition = contract_singleDefinition.definition<AbsenceFormViewModel>())
    single(definition = DataSourceFactory.definition<ClockRepositoryImpl>()) bind ClockRepository::class
    single(definition = DeviceInfoFactory.definition<LeadHolder>()) bind LeadStore::class
    single(definition = EmptyComponentFactory.definition<HomeStateHolder>()) bind HomeState::class
    viewModel(definition = exporter_singleDefinition.definition<KpiDetailViewModel>())
    single(definition = fileSource_singleDefinition.definition<BudgetRepositoryImpl>()) bind BudgetRepository::class
    viewModel(definition = formatter_singleDefinition.definition<MainViewModel>())
    viewModel(definition = gateway_singleDefinition.definition<EmployeeFileViewModel>())
    single(definition = GeoProviderFactory.definition<PreferenceStore>()) bind AppPreferences::class
    single(definition = GeoTrackerFactory.definition<CrmRepositoryImpl>()) bind LeadRepository::class
    viewModel(definition = listener_singleDefinition.definition<RecentFileViewModel>())
    single(definition = LocationStoreFactory.definition<VisitRepositoryImpl>()) bind VisitDataSource::class
    viewModel(definition = LocationSyncFactory.definition<ReminderViewModel>())
    viewModel(definition = ManagerFactory.definition<DashboardViewModel>())
    viewModel(definition = mapper_singleDefinition.definition<KpiFilterViewModel>())
    viewModel(definition = meterService_singleDefinition.definition<LeadDetailsViewModel>())
    viewModel(definition = NavigationBridgeFactory.definition<ClaimFormViewModel>())
    viewModel(definition = NavigationControllerFactory.definition<ClaimListViewModel>())
    viewModel(definition = observer_singleDefinition.definition<ClockingRequestSummaryViewModel>())
    single(definition = paymentService_singleDefinition.definition<KpiRepository>()) bind KpiSource::class
    viewModel(definition = presenter_singleDefinition.definition<app.history.viewmodel2.HistoryViewModel>())
    viewModel(definition = processor_singleDefinition.definition<FileDetailsViewModel>())
    viewModel(definition = ProfileProviderFactory.definition<CrmViewModel>())
    viewModel(definition = reader_singleDefinition.definition<KpiReportViewModel>())
    viewModel(definition = router_singleDefinition.definition<app.history.viewmodel3.HistoryViewModel>())
    single(definition = SessionRepositoryFactory.definition<app.employee.viewmodel.InvoiceRepository>()) bind InvoiceActions::class
    single(definition = SettingsRepositoryFactory.definition<VisitRepository>()) bind VisitSource::class
    single(definition = StorageServiceFactory.definition<AssessmentRepositoryImpl>()) bind TaskRepository::class
    single(definition = syncService_definition.definition<BudgetViewModel>())
    single(definition = tripleDependency_singleDefinition.definition<app.employee.viewmodel.ToolsViewModel>())
    viewModel(definition = useCase_singleDefinition.definition<CashFlowCategoryViewModel>())
    viewModel(definition = validator_singleDefinition.definition<app.tools.ToolsViewModel>())
    viewModel(definition = viewmodel_singleDefinition.definition<AbsenceTypeViewModel>())
    viewModel(definition = WorkerFactory.definition<VisitViewModel>())
    viewModel(definition = ViewModelFactory.definition<LineChartViewModel>())
    single(definition = ApiServiceFactory2.definition<DistanceApi>())
    single(definition = retrofitApiService_singleDefinition.definition<FinishTripApi>())
}

/** The factory files hold their definitions as plain functions of (Scope, DefinitionParameters). */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.definition(): Definition<T> = this as Definition<T>
