package co.evnero.bossemployee

import android.app.Application
import app.absence.viewmodel.AbsenceFormViewModel
import app.absence.viewmodel.AbsenceStatusViewModel
import app.absence.viewmodel.AbsenceTypeViewModel
import app.budget.viewmodel.BudgetSummaryViewModel
import app.cashflow.category.ui.CashFlowCategoryListViewModel
import app.cashflow.category.ui.CashFlowCategoryViewModel
import app.cashflow.report.CashFlowReportViewModel
import app.cashflow.transaction.TransactionViewModel
import app.claim.viewmodel.ClaimFormViewModel
import app.claim.viewmodel.ClaimListViewModel
import app.claim.viewmodel.ClaimRepositoryViewModel
import app.clocking.history.ClockingRequestSummaryViewModel
import app.dashboard.viewmodel.ClientViewModel
import app.dashboard.viewmodel.InvoiceViewModel
import app.dashboard.viewmodel.ProductViewModel
import app.dashboard.viewmodel.SalesViewModel
import app.data.repository.AbsenceService
import app.data.repository.AbsenceServiceImpl
import app.data.repository.AssessmentRepositoryImpl
import app.data.repository.BudgetRepository
import app.data.repository.BudgetRepositoryImpl
import app.data.repository.CashFlowRepositoryImpl
import app.data.repository.ClaimDataSource
import app.data.repository.ClockRepository
import app.data.repository.ClockRepositoryImpl
import app.data.repository.EmployeeActivityRepository
import app.data.repository.EmployeeService
import app.data.repository.InventoryRepository
import app.data.repository.InvoiceRepositoryImpl
import app.data.repository.KpiService
import app.data.repository.KpiServiceImpl
import app.data.repository.PackageRepository
import app.data.repository.PackageRepositoryImpl
import app.data.repository.TaskRepository
import app.data.repository.UserRepositoryImpl
import app.data.repository.UserService
import app.data.repository.UserServiceImpl
import app.data.repository.VisitDataSource
import app.data.repository.VisitRepositoryImpl
import app.data.repository.WorkRepository
import app.employee.viewmodel.AbsenceDataSource
import app.employee.viewmodel.AbsenceRepository
import app.employee.viewmodel.BudgetActions
import app.employee.viewmodel.BudgetViewModel
import app.employee.viewmodel.CashFlowViewModel
import app.employee.viewmodel.ClaimRepository
import app.employee.viewmodel.HistoryRepositoryImpl
import app.employee.viewmodel.HomeSessionApi
import app.employee.viewmodel.InventoryActions
import app.employee.viewmodel.InvoiceActions
import app.employee.viewmodel.KpiRepository
import app.employee.viewmodel.KpiSource
import app.employee.viewmodel.ModuleDataSource
import app.employee.viewmodel.PackageActions
import app.employee.viewmodel.ProfileRepository
import app.employee.viewmodel.VisitRepository
import app.employee.viewmodel.VisitSource
import app.ext.DistanceApi
import app.ext.FinishTripApi
import app.network.networkModule
import app.prefs.AppPreferences
import app.prefs.PrefStore
import app.prefs.PreferenceStore
import app.prefs.SharedPrefStore
import app.reminder.ReminderViewModel
import app.state.session.HomeState
import app.state.session.HomeStateHolder
import app.state.session.LeadHolder
import app.state.session.LeadStore
import app.state.session.ToggleHolder
import app.state.session.ToggleState
import app.state.session.UserSession
import app.state.session.UserSessionStore
import app.visit.VisitViewModel
import inventory.viewmodel.InventoryViewModel
import kpi.viewmodel.KpiDetailViewModel
import kpi.viewmodel.KpiFilterViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.definition.Definition
import org.koin.dsl.bind
import org.koin.dsl.module
import ui.kpi.report.KpiReportViewModel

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
    single(definition = ActivityWrapperFactory.definition<ClaimRepositoryViewModel>())
    single(definition = ApiClientFactory.definition<InvoiceRepositoryImpl>()) bind app.data.repository.InvoiceRepository::class
    viewModel(definition = ApiClientFactory2.definition<InventoryViewModel>())
    single(definition = ApiRequestFactory.definition<UserSessionStore>()) bind UserSession::class
    viewModel(definition = ApiServiceFactory.definition<BudgetSummaryViewModel>())
    viewModel(definition = client_singleDefinition.definition<AbsenceStatusViewModel>())
    single(definition = ConfigProviderFactory.definition<app.employee.viewmodel.InventoryRepositoryImpl>()) bind InventoryActions::class
    viewModel(definition = contract_singleDefinition.definition<AbsenceFormViewModel>())
    single(definition = DataSourceFactory.definition<ClockRepositoryImpl>()) bind ClockRepository::class
    single(definition = DeviceInfoFactory.definition<LeadHolder>()) bind LeadStore::class
    single(definition = EmptyComponentFactory.definition<HomeStateHolder>()) bind HomeState::class
    viewModel(definition = exporter_singleDefinition.definition<KpiDetailViewModel>())
    single(definition = fileSource_singleDefinition.definition<BudgetRepositoryImpl>()) bind BudgetRepository::class
    single(definition = GeoProviderFactory.definition<PreferenceStore>()) bind AppPreferences::class
    single(definition = LocationStoreFactory.definition<VisitRepositoryImpl>()) bind VisitDataSource::class
    viewModel(definition = LocationSyncFactory.definition<ReminderViewModel>())
    viewModel(definition = mapper_singleDefinition.definition<KpiFilterViewModel>())
    viewModel(definition = NavigationBridgeFactory.definition<ClaimFormViewModel>())
    viewModel(definition = NavigationControllerFactory.definition<ClaimListViewModel>())
    viewModel(definition = observer_singleDefinition.definition<ClockingRequestSummaryViewModel>())
    single(definition = paymentService_singleDefinition.definition<KpiRepository>()) bind KpiSource::class
    viewModel(definition = presenter_singleDefinition.definition<app.history.viewmodel2.HistoryViewModel>())
    viewModel(definition = reader_singleDefinition.definition<KpiReportViewModel>())
    viewModel(definition = router_singleDefinition.definition<app.history.viewmodel3.HistoryViewModel>())
    single(definition = SessionRepositoryFactory.definition<app.employee.viewmodel.InvoiceRepository>()) bind InvoiceActions::class
    single(definition = SettingsRepositoryFactory.definition<VisitRepository>()) bind VisitSource::class
    single(definition = StorageServiceFactory.definition<AssessmentRepositoryImpl>()) bind TaskRepository::class
    single(definition = syncService_definition.definition<BudgetViewModel>()) bind BudgetActions::class
    single(definition = tripleDependency_singleDefinition.definition<app.employee.viewmodel.ToolsViewModel>()) bind PackageActions::class
    viewModel(definition = useCase_singleDefinition.definition<CashFlowCategoryViewModel>())
    viewModel(definition = validator_singleDefinition.definition<app.tools.ToolsViewModel>())
    viewModel(definition = viewmodel_singleDefinition.definition<AbsenceTypeViewModel>())
    viewModel(definition = WorkerFactory.definition<VisitViewModel>())
    single(definition = ApiServiceFactory2.definition<DistanceApi>())
    single(definition = retrofitApiService_singleDefinition.definition<FinishTripApi>())
    viewModel(definition = adapter_singleDefinition.definition<TransactionViewModel>())
    viewModel(definition = apiDependent_singleDefinition.definition<CashFlowCategoryListViewModel>())
    viewModel(definition = PreferenceServiceFactory.definition<SalesViewModel>())
    viewModel(definition = ProfileHandlerFactory.definition<InvoiceViewModel>())
    viewModel(definition = SessionRepositoryFactory2.definition<ClientViewModel>())
    viewModel(definition = SessionTokenStoreFactory.definition<ProductViewModel>())
    viewModel(definition = SyncManagerFactory.definition<CashFlowReportViewModel>())
    // Services and stores that no factory file builds
    single<PrefStore> { SharedPrefStore(androidContext()) }
    single<ToggleState> { ToggleHolder() }
    single<UserService> { UserServiceImpl(get()) }
    single<EmployeeService> { UserRepositoryImpl(get()) }
    single<KpiService> { KpiServiceImpl(get()) }
    single<PackageRepository> { PackageRepositoryImpl(get()) }
    single<AbsenceService> { AbsenceServiceImpl(get()) }
    single<AbsenceDataSource> { AbsenceRepository(get(), get()) }
    single<ClaimDataSource> { app.data.repository.ClaimRepositoryImpl(get()) }
    single<ClaimRepository> { app.employee.viewmodel.ClaimRepositoryImpl(get(), get()) }
    single<app.data.repository.CashFlowRepository> { CashFlowRepositoryImpl(get()) }
    single<app.employee.viewmodel.CashFlowRepository> { CashFlowViewModel(get(), get(), get()) }
    single<EmployeeActivityRepository> { WorkRepository(get()) }
    single<ModuleDataSource> { HistoryRepositoryImpl(get(), get()) }
    single<HomeSessionApi> { ProfileRepository(get(), get(), get(), get(), get(), get()) }
}

/** The factory files hold their definitions as plain functions of (Scope, DefinitionParameters). */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.definition(): Definition<T> = this as Definition<T>
