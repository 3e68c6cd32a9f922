/*
 * Sets up dependency injection for the whole app: onCreate starts the global Koin context with
 * networkModule and appModule, and onTerminate stops it. appModule holds two kinds of definitions.
 * The first kind are objects from the factory files, cast to Koin definitions by the private
 * definition() extension. The second kind are inline lambdas that build a class and fill each
 * constructor argument with get(). Koin runs a definition only when its type is first asked for,
 * so a dependency that no loaded module provides fails at that moment, not at start; single
 * definitions are shared for the process, viewModel definitions give one instance per
 * ViewModelStoreOwner.
 */
package co.evnero.bossemployee

import android.app.Application
import app.absence.viewmodel.AbsenceListViewModel
import app.auth.register.AuthenticationViewModel
import app.auth.splash.SplashViewModel
import app.auth.viewmodel.AuthViewModel
import app.budget.viewmodel.BudgetCategoryViewModel
import app.budget.viewmodel.BudgetDetailViewModel
import app.budget.viewmodel.BudgetEditViewModel
import app.budget.viewmodel.BudgetHistoryViewModel
import app.budget.viewmodel.BudgetListViewModel
import app.bulletin.preview.BulletinViewModel
import app.cashflow.CashFlowViewModel2
import app.cashflow.filter.SearchViewModel
import app.cashflow.filter.SummaryViewModel
import app.cashflow.important.listing.ImportantTransactionViewModel
import app.cashflow.mutation.MutationViewModel
import app.cashflow.period.listener.StatisticViewModel
import app.cashflow.viewmodel.CashFlowStatisticViewModel
import app.claim.viewmodel.ClaimStatusViewModel
import app.clocking.ClockingViewModel
import app.clocking.viewmodel2.ClockingRequestViewModel
import app.clocking.viewmodel2.ClockingSummaryViewModel
import app.companyprofile.CompanyProfileViewModel
import app.crm.handover.viewmodel.LeadStatusViewModel
import app.crm.handover.viewmodel.StatusHistoryViewModel
import app.crm.leadcompany.details.LeadCompanyViewModel
import app.crm.leaddetails.viewmodel.LeadDetailsLazyViewModel
import app.crm.leadform.CrmFormViewModel
import app.crm.leadhandover.viewmodel.CrmLazyViewModel
import app.crm.piechart.statistic.PieChartViewModel
import app.crm.statistic.linechart.LineChartViewModel
import app.crm.viewmodel.CrmDealViewModel
import app.dashboard.viewmodel.CustomerViewModel
import app.dashboard.viewmodel.DashboardViewModel
import app.dashboard.viewmodel.ReportViewModel
import app.dashboard.viewmodel.StockViewModel
import app.data.repository.BulletinRepositoryImpl
import app.data.repository.FileRepository
import app.data.repository.FileRepositoryImpl
import app.data.repository.TripRepositoryImpl
import app.data.repository.TripService
import app.employee.viewmodel.BranchStore
import app.employee.viewmodel.BulletinDataSource
import app.employee.viewmodel.BulletinRepository
import app.employee.viewmodel.ClockDataSource
import app.employee.viewmodel.ClockingRepository
import app.employee.viewmodel.ClockingRequestRepository
import app.employee.viewmodel.ClockingRequestSource
import app.employee.viewmodel.CrmRepositoryImpl
import app.employee.viewmodel.EmployeeRepositoryImpl
import app.employee.viewmodel.FileActions
import app.employee.viewmodel.FileViewModel
import app.employee.viewmodel.HomeDataSource
import app.employee.viewmodel.HomeRepository
import app.employee.viewmodel.HomeRepositoryImpl
import app.employee.viewmodel.OfflineHomeRepository
import app.employee.viewmodel.OfflineModeRepositoryImpl
import app.employee.viewmodel.ProgressActions
import app.employee.viewmodel.TripDataSource
import app.employee.viewmodel.TripRepository
import app.ext.ApiResultRepository
import app.ext.ApiResultStore
import app.ext.NewsApi
import app.favorites.FavoritesViewModel
import app.history.budget.viewmodel.HistoryBudgetViewModel
import app.history.claim.viewmodel.ClaimHistoryViewModel
import app.history.daily.DailyClockViewModel
import app.history.ui.WorkingViewModel
import app.history.viewmodel4.FilterViewModel
import app.history.viewmodel5.WorkingHistoryViewModel
import app.home.HomeViewModel
import app.invoice.observer.InvoicePresenter
import app.leads.viewmodels.ContactsViewModel
import app.leads.viewmodels.LeadCountsViewModel
import app.leads.viewmodels.LeadsViewModel
import app.main.password.ChangePasswordViewModel
import app.main2.MainViewModel
import app.movefile.viewmodel.EmployeeFileViewModel
import app.movefile.viewmodel.EmployeeViewModel
import app.movefile.viewmodel.FileDetailsViewModel
import app.movefile.viewmodel.FileListViewModel
import app.movefile.viewmodel.FileMoveViewModel
import app.movefile.viewmodel.FolderViewModel
import app.movefile.viewmodel.RecentFileViewModel
import app.movefile.viewmodel.SharedFileViewModel
import app.profile.ProfileViewModel
import app.taskviewmodel.TaskAssessmentViewModel
import app.taskviewmodel.TaskDatesViewModel
import app.taskviewmodel.TaskHistoryViewModel
import app.taskviewmodel.TaskImagesViewModel
import app.taskviewmodel.TaskProgressViewModel
import app.taskviewmodel.TaskSummaryViewModel
import app.trip.TripViewModel
import co.evnero.bossemployee.helper.geolocation.BgGeolocation
import co.evnero.bossemployee.helper.geolocation.BgGeolocationImpl
import kpi.viewmodel.KpiSummaryViewModel
import offlinemode.sheet.OfflineModeStatusViewModel
import offlinemode.sheet.OfflineModeViewModel
import retrofit2.Retrofit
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

    /**
     * Runs before any activity is created, so injection is ready when the first screen resolves
     * its view models.
     */
    override fun onCreate() {
        super.onCreate()
        // startKoin sets up one global context for the process; a second call while it is running
        // throws, so this must stay the only place that starts it.
        startKoin {
            // Registers this Application as the Context that androidContext() returns inside
            // definitions, which SharedPrefStore and BgGeolocationImpl use.
            androidContext(this@MainApplication)
            // Both modules load into the same context, so a get() in appModule can resolve a type
            // that appModule never defines itself, such as the Retrofit used to create NewsApi.
            modules(networkModule, appModule)
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments, not on production devices,
     * so in practice Koin ends with the process.
     */
    override fun onTerminate() {
        // Closes the global context before the Application finishes terminating, after which
        // startKoin may run again.
        stopKoin()
        super.onTerminate()
    }
}

/** The definitions of the *Factory files, registered under the types their users ask for. */
val appModule = module {
    // Each factory line casts the factory object to a Definition for the class in angle brackets,
    // and that type argument is the key Koin registers. bind adds the interface as a second key,
    // so InventoryRepository and app.data.repository.InventoryRepositoryImpl both resolve to the
    // one shared instance. The cast does not check the type argument, so it has to match what the
    // factory builds.
    single(definition = AccountServiceFactory.definition<app.data.repository.InventoryRepositoryImpl>()) bind InventoryRepository::class
    // Without bind, this instance is found only under ClaimRepositoryViewModel itself; a request
    // for any interface it implements will not reach it.
    single(definition = ActivityWrapperFactory.definition<ClaimRepositoryViewModel>())
    // The package prefix matters: app.data.repository.InvoiceRepository here and
    // app.employee.viewmodel.InvoiceRepository below are different keys.
    single(definition = ApiClientFactory.definition<InvoiceRepositoryImpl>()) bind app.data.repository.InvoiceRepository::class
    // viewModel definitions are built through the ViewModel factory, so each ViewModelStoreOwner
    // gets its own instance, which survives configuration changes.
    viewModel(definition = ApiClientFactory2.definition<InventoryViewModel>())
    single(definition = ApiRequestFactory.definition<UserSessionStore>()) bind UserSession::class
    viewModel(definition = ApiServiceFactory.definition<BudgetSummaryViewModel>())
    viewModel(definition = client_singleDefinition.definition<AbsenceStatusViewModel>())
    // A different class from the app.data.repository.InventoryRepositoryImpl above; this one is
    // reached through InventoryActions.
    single(definition = ConfigProviderFactory.definition<app.employee.viewmodel.InventoryRepositoryImpl>()) bind InventoryActions::class
    viewModel(definition = contract_singleDefinition.definition<AbsenceFormViewModel>())
    single(definition = DataSourceFactory.definition<ClockRepositoryImpl>()) bind ClockRepository::class
    single(definition = DeviceInfoFactory.definition<LeadHolder>()) bind LeadStore::class
    single(definition = EmptyComponentFactory.definition<HomeStateHolder>()) bind HomeState::class
    viewModel(definition = exporter_singleDefinition.definition<KpiDetailViewModel>())
    single(definition = fileSource_singleDefinition.definition<BudgetRepositoryImpl>()) bind BudgetRepository::class
    // Makes PreferenceStore requestable as AppPreferences; this is a separate key from the
    // PrefStore that SharedPrefStore provides below.
    single(definition = GeoProviderFactory.definition<PreferenceStore>()) bind AppPreferences::class
    single(definition = LocationStoreFactory.definition<VisitRepositoryImpl>()) bind VisitDataSource::class
    viewModel(definition = LocationSyncFactory.definition<ReminderViewModel>())
    viewModel(definition = mapper_singleDefinition.definition<KpiFilterViewModel>())
    viewModel(definition = NavigationBridgeFactory.definition<ClaimFormViewModel>())
    viewModel(definition = NavigationControllerFactory.definition<ClaimListViewModel>())
    viewModel(definition = observer_singleDefinition.definition<ClockingRequestSummaryViewModel>())
    single(definition = paymentService_singleDefinition.definition<KpiRepository>()) bind KpiSource::class
    // Two HistoryViewModel classes, from viewmodel2 and viewmodel3, are registered here, and more
    // follow below. Koin keys each one by its full class, so they coexist, and an injecting screen
    // gets whichever class its import names.
    viewModel(definition = presenter_singleDefinition.definition<app.history.viewmodel2.HistoryViewModel>())
    viewModel(definition = reader_singleDefinition.definition<KpiReportViewModel>())
    viewModel(definition = router_singleDefinition.definition<app.history.viewmodel3.HistoryViewModel>())
    // A separate key from app.data.repository.InvoiceRepository above; this one is reached through
    // InvoiceActions.
    single(definition = SessionRepositoryFactory.definition<app.employee.viewmodel.InvoiceRepository>()) bind InvoiceActions::class
    single(definition = SettingsRepositoryFactory.definition<VisitRepository>()) bind VisitSource::class
    // app.data.repository.AssessmentRepositoryImpl answers TaskRepository; the
    // app.employee.viewmodel class of the same name further down answers HomeDataSource.
    single(definition = StorageServiceFactory.definition<AssessmentRepositoryImpl>()) bind TaskRepository::class
    // Registered as a single, so every requester of BudgetActions or BudgetViewModel shares one
    // instance for the process rather than one per screen.
    single(definition = syncService_definition.definition<BudgetViewModel>()) bind BudgetActions::class
    // app.employee.viewmodel.ToolsViewModel is a single reached through PackageActions;
    // app.tools.ToolsViewModel below is a separate class with a per-screen viewModel definition.
    single(definition = tripleDependency_singleDefinition.definition<app.employee.viewmodel.ToolsViewModel>()) bind PackageActions::class
    viewModel(definition = useCase_singleDefinition.definition<CashFlowCategoryViewModel>())
    viewModel(definition = validator_singleDefinition.definition<app.tools.ToolsViewModel>())
    viewModel(definition = viewmodel_singleDefinition.definition<AbsenceTypeViewModel>())
    viewModel(definition = WorkerFactory.definition<VisitViewModel>())
    // No bind here, so DistanceApi, and FinishTripApi on the next line, are found only under their
    // own types.
    single(definition = ApiServiceFactory2.definition<DistanceApi>())
    single(definition = retrofitApiService_singleDefinition.definition<FinishTripApi>())
    viewModel(definition = adapter_singleDefinition.definition<TransactionViewModel>())
    viewModel(definition = apiDependent_singleDefinition.definition<CashFlowCategoryListViewModel>())
    viewModel(definition = PreferenceServiceFactory.definition<SalesViewModel>())
    viewModel(definition = ProfileHandlerFactory.definition<InvoiceViewModel>())
    viewModel(definition = SessionRepositoryFactory2.definition<ClientViewModel>())
    viewModel(definition = SessionTokenStoreFactory.definition<ProductViewModel>())
    viewModel(definition = SyncManagerFactory.definition<CashFlowReportViewModel>())
    // There are two LeadRepository types. This line serves app.data.repository.LeadRepository, and
    // the next serves app.employee.viewmodel.LeadRepository through CrmRepositoryImpl.
    single(definition = ApiServiceHolderFactory.definition<app.data.repository.LeadRepositoryImpl>()) bind app.data.repository.LeadRepository::class
    single(definition = GeoTrackerFactory.definition<CrmRepositoryImpl>()) bind app.employee.viewmodel.LeadRepository::class
    single(definition = composedService_singleDefinition.definition<FileViewModel>()) bind FileActions::class
    single(definition = DataSyncCoordinatorFactory.definition<HomeRepositoryImpl>()) bind HomeRepository::class
    single(definition = ProfileNavigatorFactory.definition<app.employee.viewmodel.AssessmentRepositoryImpl>()) bind HomeDataSource::class
    single(definition = TrackingServiceFactory.definition<ClockingRepository>()) bind ClockDataSource::class
    viewModel(definition = ActivityFactory.definition<TaskSummaryViewModel>())
    viewModel(definition = cache_singleDefinition.definition<CrmDealViewModel>())
    // This is the app.home HomeViewModel; app.main.HomeViewModel is registered separately below
    // with two dependencies.
    viewModel(definition = ConfigPresenterFactory.definition<HomeViewModel>())
    viewModel(definition = ContextComponentFactory.definition<FileListViewModel>())
    viewModel(definition = formatter_singleDefinition.definition<MainViewModel>())
    viewModel(definition = gateway_singleDefinition.definition<EmployeeFileViewModel>())
    viewModel(definition = listener_singleDefinition.definition<RecentFileViewModel>())
    viewModel(definition = LocationServiceFactory.definition<app.auth.viewmodel.SessionViewModel>())
    viewModel(definition = meterService_singleDefinition.definition<app.crm.leaddetails.LeadDetailsViewModel>())
    viewModel(definition = network_singleDefinition.definition<app.auth.register.LanguageViewModel>())
    viewModel(definition = processor_singleDefinition.definition<FileDetailsViewModel>())
    viewModel(definition = ProfileProviderFactory.definition<app.crm.dashboard.CrmViewModel>())
    viewModel(definition = ProfileProviderFactory2.definition<TaskDatesViewModel>())
    viewModel(definition = ShiftServiceFactory.definition<FavoritesViewModel>())
    viewModel(definition = store_singleDefinition.definition<LeadDetailsLazyViewModel>())
    // Services and stores that no factory file builds
    single<PrefStore> { SharedPrefStore(androidContext()) }
    // ToggleHolder takes no arguments, so this single has nothing to resolve.
    single<ToggleState> { ToggleHolder() }
    // Each get() resolves one constructor argument by the parameter's declared type when the
    // single is first created; that type must have a definition in a loaded module.
    single<UserService> { UserServiceImpl(get()) }
    single<EmployeeService> { UserRepositoryImpl(get()) }
    single<KpiService> { KpiServiceImpl(get()) }
    single<PackageRepository> { PackageRepositoryImpl(get()) }
    single<AbsenceService> { AbsenceServiceImpl(get()) }
    // The two get() calls are resolved independently, each by its own parameter type, so the
    // constructor decides which dependency goes where.
    single<AbsenceDataSource> { AbsenceRepository(get(), get()) }
    // There are two ClaimRepositoryImpl classes. The app.data.repository one is the
    // ClaimDataSource, and the app.employee.viewmodel one, taking two arguments, is the
    // ClaimRepository.
    single<ClaimDataSource> { app.data.repository.ClaimRepositoryImpl(get()) }
    single<ClaimRepository> { app.employee.viewmodel.ClaimRepositoryImpl(get(), get()) }
    // app.data.repository.CashFlowRepository and app.employee.viewmodel.CashFlowRepository are
    // different keys; the second is served by a CashFlowViewModel instance shared as a single.
    single<app.data.repository.CashFlowRepository> { CashFlowRepositoryImpl(get()) }
    single<app.employee.viewmodel.CashFlowRepository> { CashFlowViewModel(get(), get(), get()) }
    single<EmployeeActivityRepository> { WorkRepository(get()) }
    single<ModuleDataSource> { HistoryRepositoryImpl(get(), get()) }
    // ProfileRepository takes six dependencies, all resolved by type; a new constructor parameter
    // needs a matching get() here.
    single<HomeSessionApi> { ProfileRepository(get(), get(), get(), get(), get(), get()) }
    single<app.employee.viewmodel.AppRepository> { EmployeeRepositoryImpl(get(), get(), get(), get(), get(), get()) }
    // Creates the NewsApi from Retrofit when this single is first built, so that proxy is made
    // once and kept inside the repository.
    single<app.data.repository.AppRepository> { app.data.repository.EmployeeRepositoryImpl(get(), get<Retrofit>().create(NewsApi::class.java)) }
    // Needs the Application context from androidContext() plus one resolved dependency.
    single<BgGeolocation> { BgGeolocationImpl(androidContext(), get()) }
    single<ApiResultStore> { ApiResultRepository(get()) }
    single<ClockingRequestSource> { ClockingRequestRepository(get(), get(), get()) }
    single<ProgressActions> { OfflineModeRepositoryImpl(get(), get(), get(), get()) }
    single<BranchStore> { OfflineHomeRepository(get(), get(), get()) }
    // The data-layer TripRepository interface is served by TripRepositoryImpl. The
    // app.employee.viewmodel class TripRepository below is itself the implementation for
    // TripDataSource and takes five dependencies.
    single<app.data.repository.TripRepository> { TripRepositoryImpl(get(), get(), get()) }
    // Without an explicit type, this single is keyed by TripService itself.
    single { TripService(get(), get()) }
    single<TripDataSource> { TripRepository(get(), get(), get(), get(), get()) }
    // Bulletins follow the same split: the data-layer BulletinRepository interface here, and the
    // app.employee.viewmodel BulletinRepository class next as the BulletinDataSource.
    single<app.data.repository.BulletinRepository> { BulletinRepositoryImpl(get()) }
    single<BulletinDataSource> { BulletinRepository(get(), get()) }
    single<FileRepository> { FileRepositoryImpl(get()) }
    // One InvoicePresenter.Factory instance is shared app-wide.
    single { InvoicePresenter.Factory() }
    // View models that no factory file builds
    viewModel { AbsenceListViewModel(get()) }
    // Each inline view model gets its dependencies through get(), the same way the singles above
    // do, and gets a fresh instance per ViewModelStoreOwner.
    viewModel { AuthenticationViewModel(get()) }
    viewModel { SplashViewModel(get()) }
    viewModel { AuthViewModel(get()) }
    viewModel { BudgetCategoryViewModel(get()) }
    viewModel { BudgetDetailViewModel(get()) }
    viewModel { BudgetEditViewModel(get()) }
    viewModel { BudgetHistoryViewModel(get()) }
    viewModel { BudgetListViewModel(get()) }
    viewModel { BulletinViewModel(get()) }
    // Fully qualified to keep it apart from app.employee.viewmodel.CashFlowViewModel, which is
    // registered above as a single.
    viewModel { app.cashflow.CashFlowViewModel(get()) }
    viewModel { CashFlowViewModel2(get()) }
    viewModel { SearchViewModel(get()) }
    viewModel { SummaryViewModel(get()) }
    viewModel { ImportantTransactionViewModel(get()) }
    viewModel { MutationViewModel(get()) }
    viewModel { StatisticViewModel(get()) }
    viewModel { CashFlowStatisticViewModel(get()) }
    viewModel { ClaimStatusViewModel(get()) }
    // ClockingViewModel needs three dependencies, all resolved by type.
    viewModel { ClockingViewModel(get(), get(), get()) }
    // The ClockingHistoryViewModel classes from app.clocking.viewmodel and viewmodel2 are separate
    // keys.
    viewModel { app.clocking.viewmodel.ClockingHistoryViewModel(get()) }
    viewModel { app.clocking.viewmodel2.ClockingHistoryViewModel(get()) }
    viewModel { ClockingRequestViewModel(get()) }
    viewModel { ClockingSummaryViewModel(get()) }
    viewModel { CompanyProfileViewModel(get()) }
    // Several CrmViewModel classes from different packages are registered in this block. Each is
    // its own key, so a screen's import decides which one it receives.
    viewModel { app.crm.chart.more.CrmViewModel(get()) }
    viewModel { LeadStatusViewModel(get()) }
    viewModel { StatusHistoryViewModel(get()) }
    viewModel { LeadCompanyViewModel(get()) }
    viewModel { app.crm.leadcompany.industry.CrmViewModel(get()) }
    // The sheets and viewmodel LeadDetailsViewModel classes here are distinct from each other and
    // from the factory-built app.crm.leaddetails one.
    viewModel { app.crm.leaddetails.sheets.LeadDetailsViewModel(get()) }
    viewModel { app.crm.leaddetails.viewmodel.LeadDetailsViewModel(get()) }
    // app.crm.leadfilter.ui.CrmDataViewModel and app.leads.viewmodels.CrmDataViewModel below are
    // separate keys.
    viewModel { app.crm.leadfilter.ui.CrmDataViewModel(get()) }
    viewModel { CrmFormViewModel(get()) }
    viewModel { CrmLazyViewModel(get()) }
    viewModel { app.crm.leadhandover.viewmodel.CrmViewModel(get()) }
    viewModel { PieChartViewModel(get()) }
    viewModel { LineChartViewModel(get()) }
    viewModel { app.crm.viewmodel.CrmViewModel(get()) }
    viewModel { app.dashboard.viewmodel.CrmViewModel(get()) }
    viewModel { CustomerViewModel(get()) }
    viewModel { DashboardViewModel(get()) }
    viewModel { ReportViewModel(get()) }
    viewModel { StockViewModel(get()) }
    viewModel { app.history.HistoryViewModel(get()) }
    // Takes two dependencies, unlike the app.home HomeViewModel that a factory builds.
    viewModel { app.main.HomeViewModel(get(), get()) }
    viewModel { HistoryBudgetViewModel(get()) }
    viewModel { ClaimHistoryViewModel(get()) }
    viewModel { DailyClockViewModel(get()) }
    viewModel { WorkingViewModel(get()) }
    viewModel { app.history.viewmodel.HistoryViewModel(get()) }
    viewModel { FilterViewModel(get()) }
    viewModel { WorkingHistoryViewModel(get()) }
    viewModel { ContactsViewModel(get()) }
    viewModel { app.leads.viewmodels.CrmDataViewModel(get()) }
    viewModel { LeadCountsViewModel(get()) }
    viewModel { LeadsViewModel(get()) }
    viewModel { ChangePasswordViewModel(get()) }
    viewModel { EmployeeViewModel(get()) }
    viewModel { FileMoveViewModel(get()) }
    viewModel { FolderViewModel(get()) }
    viewModel { SharedFileViewModel(get()) }
    viewModel { ProfileViewModel(get()) }
    viewModel { TaskAssessmentViewModel(get()) }
    viewModel { TaskHistoryViewModel(get()) }
    viewModel { TaskImagesViewModel(get()) }
    viewModel { TaskProgressViewModel(get()) }
    // app.trip.TripViewModel here and location.TripViewModel below are separate keys.
    viewModel { TripViewModel(get()) }
    viewModel { crm.viewmodel.CrmViewModel(get()) }
    // crm.viewmodel.DashboardViewModel is a different key from
    // app.dashboard.viewmodel.DashboardViewModel.
    viewModel { crm.viewmodel.DashboardViewModel(get()) }
    viewModel { KpiSummaryViewModel(get()) }
    viewModel { location.TripViewModel(get()) }
    viewModel { OfflineModeStatusViewModel(get()) }
    // Last definition of the module; like every other one here, it runs only when its type is
    // first requested.
    viewModel { OfflineModeViewModel(get()) }
}

/** The factory files hold their definitions as plain functions of (Scope, DefinitionParameters). */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.definition(): Definition<T> = this as Definition<T>
