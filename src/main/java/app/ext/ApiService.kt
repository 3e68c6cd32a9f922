/*
 * Declares the Retrofit HTTP contract the app uses to reach its backend. Each method maps to one
 * relative server path, and most are form-encoded POSTs whose first field carries an API key.
 * Retrofit builds the implementation from the annotations. A returned Call does nothing until
 * execute or enqueue, and each Call runs once, so a retry needs clone. The type argument of each
 * Call picks what the converter decodes, so it must match what the server returns on that path.
 * Null field values and null list elements are left out of the form body, and a list field repeats
 * its key once per element.
 */
package app.ext

import co.evnero.bossemployee.data.response.Absence
import co.evnero.bossemployee.data.response.AbsenceList
import co.evnero.bossemployee.data.response.AbsenceReason
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.Budget
import co.evnero.bossemployee.data.response.BudgetCategories
import co.evnero.bossemployee.data.response.BudgetDashboardResponse
import co.evnero.bossemployee.data.response.BudgetList
import co.evnero.bossemployee.data.response.BudgetRequestResponse
import co.evnero.bossemployee.data.response.BudgetUsageResponse
import co.evnero.bossemployee.data.response.BulletinMessage
import co.evnero.bossemployee.data.response.CashFlowCategoryData
import co.evnero.bossemployee.data.response.CashFlowCategoryResponse
import co.evnero.bossemployee.data.response.CashFlowCategoryStatistic
import co.evnero.bossemployee.data.response.CashFlowDashboard
import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic
import co.evnero.bossemployee.data.response.CashFlowTransactionList
import co.evnero.bossemployee.data.response.CheckBranch
import co.evnero.bossemployee.data.response.Claim
import co.evnero.bossemployee.data.response.ClaimList
import co.evnero.bossemployee.data.response.ClaimType
import co.evnero.bossemployee.data.response.ClockResponse
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.data.response.ClockingQrCodeResponse
import co.evnero.bossemployee.data.response.ClockingRequest
import co.evnero.bossemployee.data.response.ClockingRequestList
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.CrmData
import co.evnero.bossemployee.data.response.CrmPackage
import co.evnero.bossemployee.data.response.DailyLogResponse
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.data.response.FileSharing
import co.evnero.bossemployee.data.response.HomeData
import co.evnero.bossemployee.data.response.Inventory
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.InvoiceDashboardResponse
import co.evnero.bossemployee.data.response.InvoiceLastIdResponse
import co.evnero.bossemployee.data.response.InvoicePackage
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import co.evnero.bossemployee.data.response.InvoiceResponse
import co.evnero.bossemployee.data.response.InvoiceTemplateResponse
import co.evnero.bossemployee.data.response.IsOnTrip
import co.evnero.bossemployee.data.response.KpiListItem
import co.evnero.bossemployee.data.response.KpiPackage
import co.evnero.bossemployee.data.response.KpiPeriod
import co.evnero.bossemployee.data.response.LatestVersion
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadDeals
import co.evnero.bossemployee.data.response.LeadHandoverHistory
import co.evnero.bossemployee.data.response.LeadIndustryStatistic
import co.evnero.bossemployee.data.response.LeadList
import co.evnero.bossemployee.data.response.LeadNotes
import co.evnero.bossemployee.data.response.LeadSourceStatistic
import co.evnero.bossemployee.data.response.LeadStatusHistory
import co.evnero.bossemployee.data.response.LeadStatusStatistic
import co.evnero.bossemployee.data.response.LeadsCreatedStatistic
import co.evnero.bossemployee.data.response.LeadsGrowthStatistic
import co.evnero.bossemployee.data.response.LogVisitResponse
import co.evnero.bossemployee.data.response.Login
import co.evnero.bossemployee.data.response.NewsResponse
import co.evnero.bossemployee.data.response.QrCodeResponse
import co.evnero.bossemployee.data.response.QrCodeVisitResponse
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.data.response.StartTrip
import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.data.response.StatusResponseInvoice
import co.evnero.bossemployee.data.response.StatusResponseTaskDetail
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.SystemFiles
import co.evnero.bossemployee.data.response.Task
import co.evnero.bossemployee.data.response.Time
import co.evnero.bossemployee.data.response.Trip
import co.evnero.bossemployee.data.response.TripFinish
import co.evnero.bossemployee.data.response.UploadImage
import co.evnero.bossemployee.data.response.VisitResponse
import co.evnero.bossemployee.data.response.Working
import java.math.BigDecimal
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {

    /**
     * Uses the same path as getCashFlowPeriodReport but sends no Format field, and decodes the
     * reply as per-category statistics. Wallet and category filters go as repeated
     * CashFlowWalletNo[] and CashFlowCategoryNo[] keys, so a null or empty list sends no key at
     * all. A null transaction type drops that field too.
     */
    @FormUrlEncoded
    @POST("api/getReportDataCashFlow")
    fun getCashFlowCategoryReport(
            @Field("APIKEY") apiKey:String,
            @Field("FromDate") fromDate:String,
            @Field("ToDate") toDate:String,
            @Field("CashFlowWalletNo[]") cashFlowWalletNo:List<String?>?,
            @Field("CashFlowTransactionTypeNo") cashFlowTransactionTypeNo:String?,
            @Field("CashFlowCategoryNo[]") cashFlowCategoryNo:List<String?>?,
            @Field("ReportType") reportType:String
    ):Call<List<CashFlowCategoryStatistic>>

    /**
     * Carries only the API key, so the category list it returns is scoped by the key alone; any
     * filtering by transaction type happens on the CashFlowCategoryData the caller receives.
     */
    @FormUrlEncoded
    @POST("api/getCashFlowCategoryList")
    fun getCashFlowCategory(
            @Field("APIKEY") apiKey:String
    ): Call<CashFlowCategoryData>

    /**
     * Create, update and delete for categories all decode CashFlowCategoryResponse, so one result
     * handler can serve the three calls. All fields are non-null Kotlin types, so Kotlin callers
     * cannot leave any out.
     */
    @FormUrlEncoded
    @POST("api/createCashFlowCategory")
    fun createCashFlowCategory(
            @Field("APIKEY") apiKey:String,
            @Field("CashFlowTransactionTypeNo") cashFlowTransactionTypeNo:String,
            @Field("CategoryName") categoryName:String
    ):Call<CashFlowCategoryResponse>

    /**
     * Selects the category by CashFlowCategoryNo and sends only the new name; the transaction type
     * given at creation is not resent.
     */
    @FormUrlEncoded
    @POST("api/updateCashFlowCategory")
    fun updateCashFlowCategory(
            @Field("APIKEY") apiKey:String,
            @Field("CashFlowCategoryNo") cashFlowCategoryNo:String,
            @Field("CategoryName") categoryName:String
    ):Call<CashFlowCategoryResponse>

    /**
     * Removes one category by number; the reply shape is the same CashFlowCategoryResponse as for
     * create and update.
     */
    @FormUrlEncoded
    @POST("api/deleteCashFlowCategory")
    fun deleteCashFlowCategory(
            @Field("APIKEY") apiKey:String,
            @Field("CashFlowCategoryNo") cashFlowCategoryNo:String
    ):Call<CashFlowCategoryResponse>

    /**
     * Same path as getCashFlowCategoryReport plus a Format field. The reply is decoded as period
     * statistics, so the Format and ReportType values sent must make the server answer with that
     * shape. Null or empty filter lists are left out of the body.
     */
    @FormUrlEncoded
    @POST("api/getReportDataCashFlow")
    fun getCashFlowPeriodReport(
            @Field("APIKEY") apiKey:String,
            @Field("FromDate") fromDate:String,
            @Field("ToDate") toDate:String,
            @Field("CashFlowWalletNo[]") cashFlowWalletNo:List<String?>?,
            @Field("CashFlowTransactionTypeNo") cashFlowTransactionTypeNo:String?,
            @Field("CashFlowCategoryNo[]") cashFlowCategoryNo:List<String?>?,
            @Field("Format") format:String,
            @Field("ReportType") reportType:String
    ):Call<List<CashFlowPeriodStatistic>>

    /**
     * Amount is sent as text exactly as the caller formats it, so separators and grouping must be
     * ones the server parses. IsImportant is likewise a string flag. Every field is a non-null
     * Kotlin type, so Kotlin callers must supply each one.
     */
    @FormUrlEncoded
    @POST("api/createCashFlowTransaction")
    fun createCashFlowTransaction(
            @Field("APIKEY") apiKey:String,
            @Field("CashFlowTransactionTypeNo") cashFlowTransactionTypeNo:String,
            @Field("CashFlowCategoryNo") cashFlowCategoryNo:String,
            @Field("Date") date:String,
            @Field("CashFlowWalletNo") cashFlowWalletNo:String,
            @Field("Amount") amount:String,
            @Field("Description") description:String,
            @Field("IsImportant") isImportant:String
    ):Call<StatusResponse>

    /**
     * Takes the same fields as createCashFlowTransaction plus CashFlowTransactionNo, which picks
     * the row. Because the signature requires every field, an edit always sends the full
     * transaction, not just the changed parts.
     */
    @FormUrlEncoded
    @POST("api/editCashFlowTransaction")
    fun editCashFlowTransaction(
            @Field("APIKEY") apiKey:String,
            @Field("CashFlowTransactionNo") cashFlowTransactionNo:String,
            @Field("CashFlowTransactionTypeNo") cashFlowTransactionTypeNo:String,
            @Field("CashFlowCategoryNo") cashFlowCategoryNo:String,
            @Field("Date") date:String,
            @Field("CashFlowWalletNo") cashFlowWalletNo:String,
            @Field("Amount") amount:String,
            @Field("Description") description:String,
            @Field("IsImportant") isImportant:String
    ):Call<StatusResponse>

    /**
     * Deletes one transaction by number and returns the shared StatusResponse wrapper.
     */
    @FormUrlEncoded
    @POST("api/deleteCashFlowTransaction")
    fun deleteCashFlowTransaction(
        @Field("APIKEY") apiKey:String,
        @Field("CashFlowTransactionNo") cashFlowTransactionNo:String
    ):Call<StatusResponse>

    /**
     * Sends only the API key; the reply is the same CashFlowTransactionList shape as the
     * date-ranged list below.
     */
    @FormUrlEncoded
    @POST("api/getCashFlowImportantTransaction")
    fun getCashFlowImportantTransactions(@Field("APIKEY") apiKey:String): Call<List<CashFlowTransactionList>>

    /**
     * Both dates are required and sent as given, so the caller's date text must already be in the
     * server's expected format.
     */
    @FormUrlEncoded
    @POST("api/getCashFlowTransactionList")
    fun getCashFlowTransactions(
            @Field("APIKEY") apiKey: String,
            @Field("FromDate") fromDate: String,
            @Field("ToDate") toDate: String
    ): Call<List<CashFlowTransactionList>>

    /**
     * InitialBalance is a nullable BigDecimal. Null leaves the field out. Otherwise Retrofit's
     * default string conversion sends toString, which for a value with negative scale, such as
     * BigDecimal("1E+3"), is exponent form rather than "1000".
     */
    @FormUrlEncoded
    @POST("api/createCashFlowWallet")
    fun createCashFlowWallet(
            @Field("APIKEY") apiKey:String,
            @Field("WalletName") walletName: String,
            @Field("CashFlowWalletBackgroundNo") cashflowBackgroundNo: String,
            @Field("InitialBalance") initialBalance: BigDecimal?
    ):Call<StatusResponse>

    /**
     * Update sends no balance field, so only the name and background number can change through
     * this call.
     */
    @FormUrlEncoded
    @POST("api/updateCashFlowWallet")
    fun updateCashFlowWallet(
            @Field("APIKEY") apiKey:String,
            @Field("CashFlowWalletNo") cashFlowWalletNo: String,
            @Field("WalletName") walletName: String,
            @Field("CashFlowWalletBackgroundNo") cashflowBackgroundNo: String
    ):Call<StatusResponse>

    /**
     * Deletes one wallet by number.
     */
    @FormUrlEncoded
    @POST("api/deleteCashFlowWallet")
    fun deleteCashFlowWallet(
            @Field("APIKEY") apiKey:String,
            @Field("CashFlowWalletNo") cashFlowWalletNo: String
    ):Call<StatusResponse>

    /**
     * FromWallet and ToWallet carry wallet numbers and Amount is text, so the caller sets its
     * format. Both wallets are required.
     */
    @FormUrlEncoded
    @POST("api/transferCashFlowBalance")
    fun transferCashFlowBalance(
            @Field("APIKEY") apiKey:String,
            @Field("FromWallet") fromWallet:String,
            @Field("ToWallet") toWallet:String,
            @Field("Amount") amount:String
    ):Call<StatusResponse>

    /**
     * Null FromDate or ToDate leaves that field out, while Format must always be given. The reply
     * is a list of dashboard entries.
     */
    @FormUrlEncoded
    @POST("api/getCashFlowDashboard")
    fun getCashFlowDashboard(
            @Field("APIKEY") apiKey:String,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?,
            @Field("Format") format: String
    ): Call<List<CashFlowDashboard>>

    /**
     * The four permission lists go as repeated AllowCreate[], AllowRead[], AllowUpdate[] and
     * AllowDelete[] keys. An empty list sends no key for that permission. A null FileName or
     * ParentFileID leaves the field out.
     */
    @FormUrlEncoded
    @POST("api/createFolder")
    fun createFolder(
            @Field("APIKEY") apiKey:String?,
            @Field("FileName") fileName:String?,
            @Field("ParentFileID") parentFileId:String?,
            @Field("AllowCreate[]") allowCreate:List<String>,
            @Field("AllowRead[]") allowRead:List<String>,
            @Field("AllowUpdate[]") allowUpdate:List<String>,
            @Field("AllowDelete[]") allowDelete:List<String>
    ): Call<StatusResponse>

    /**
     * Shares editFilev2 with renameFile. This variant sends only the FileID and the four
     * permission lists. An empty list sends no key, so the body then carries nothing for that
     * permission.
     */
    @FormUrlEncoded
    @POST("api/editFilev2")
    fun updateFilePermissions(
            @Field("APIKEY") apiKey:String?,
            @Field("FileID") FileID:String?,
            @Field("AllowCreate[]") allowCreate:List<String>,
            @Field("AllowRead[]") allowRead:List<String>,
            @Field("AllowUpdate[]") allowUpdate:List<String>,
            @Field("AllowDelete[]") allowDelete:List<String>
    ): Call<StatusResponse>

    /**
     * Same editFilev2 path as updateFilePermissions but carries only FileName. Neither method
     * sends both the name and the permissions together.
     */
    @FormUrlEncoded
    @POST("api/editFilev2")
    fun renameFile(
            @Field("APIKEY") apiKey:String?,
            @Field("FileID") FileID:String?,
            @Field("FileName") FileName:String?
    ): Call<StatusResponse>

    /**
     * FileID[] repeats once per selected file, so one request moves or copies several files.
     * CopyFile is a string flag and TargetDirectory names the destination.
     */
    @FormUrlEncoded
    @POST("api/moveFile")
    fun moveFile(
            @Field("APIKEY") apiKey:String?,
            @Field("FileID[]") fileId:List<String>,
            @Field("TargetDirectory") targetDirectory:String?,
            @Field("CopyFile") copyFile:String?
    ): Call<StatusResponse>

    /**
     * A null list sends only the API key; otherwise each id becomes its own FileID[] entry.
     */
    @FormUrlEncoded
    @POST("api/deleteFile")
    fun deleteFile(
            @Field("APIKEY") apiKey:String?,
            @Field("FileID[]") fileId:List<String>?
    ): Call<StatusResponse>

    /**
     * Takes only the API key and decodes FileDetails for the key's account.
     */
    @FormUrlEncoded
    @POST("api/getFileDetails")
    fun getFileDetails(
            @Field("APIKEY") apiKey:String?
    ): Call<FileDetails>

    /**
     * Same path as getFiles. With a null ParentFileID, Retrofit drops the field and the body
     * matches getFiles exactly.
     */
    @FormUrlEncoded
    @POST("api/getFiles")
    fun getSubFiles(
            @Field("APIKEY") apiKey:String?,
            @Field("ParentFileID") ParentFileID:String?
    ): Call<FileSharing>

    /**
     * Root listing: sends only the API key. getSubFiles adds ParentFileID on the same path.
     */
    @FormUrlEncoded
    @POST("api/getFiles")
    fun getFiles(
            @Field("APIKEY") apiKey:String?
    ): Call<FileSharing>

    /**
     * Moves a lead to a new status with a date and description. editLead does not send
     * LeadStatusNo, so this call carries that key.
     */
    @FormUrlEncoded
    @POST("api/changeLeadStatusv2")
    fun changeLeadStatus(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?,
            @Field("LeadStatusNo") LeadStatusNo:String?,
            @Field("StatusDate") StatusDate:String?,
            @Field("Description") Description:String?
    ): Call<StatusResponse>

    /**
     * Date-ranged statistics; IsCompanyApp is a string flag. A null date drops that field from the
     * body.
     */
    @FormUrlEncoded
    @POST("api/getLeadStatusChangeStatisticDetails")
    fun getLeadStatusChangeStatistics(
            @Field("APIKEY") apiKey:String?,
            @Field("FromDate") fromDate:String?,
            @Field("ToDate") toDate:String?,
            @Field("IsCompanyApp") isCompanyApp:String?
    ): Call<List<LeadStatusStatistic>>

    /**
     * Same request fields as the status-change statistics; only the path and decoded element type
     * differ.
     */
    @FormUrlEncoded
    @POST("api/getLeadIndustryStatisticDetails")
    fun getLeadIndustryStatistics(
            @Field("APIKEY") apiKey:String?,
            @Field("FromDate") fromDate:String?,
            @Field("ToDate") toDate:String?,
            @Field("IsCompanyApp") isCompanyApp:String?
    ): Call<List<LeadIndustryStatistic>>

    /**
     * Same FromDate, ToDate and IsCompanyApp trio as the other lead statistics calls.
     */
    @FormUrlEncoded
    @POST("api/getLeadSourceStatisticDetailsv2")
    fun getLeadSourceStatistics(
            @Field("APIKEY") apiKey:String?,
            @Field("FromDate") fromDate:String?,
            @Field("ToDate") toDate:String?,
            @Field("IsCompanyApp") isCompanyApp:String?
    ): Call<List<LeadSourceStatistic>>

    /**
     * Decodes a list of LeadStatusHistory for one lead. The method name and the server path
     * differ, so search by path when tracing server logs.
     */
    @FormUrlEncoded
    @POST("api/getLeadHistoriesv2")
    fun getLeadStatusHistories(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?
    ): Call<List<LeadStatusHistory>>

    /**
     * Decodes one LeadsCreatedStatistic object, not a list; getYearlyLeadsCreatedDetails decodes
     * the same type from a different path.
     */
    @FormUrlEncoded
    @POST("api/getLeadsCreatedDetailsv2")
    fun getLeadsCreatedDetails(
            @Field("APIKEY") apiKey:String?,
            @Field("FromDate") FromDate:String?,
            @Field("ToDate") ToDate:String?,
            @Field("IsCompanyApp") isCompanyApp:String?
    ): Call<LeadsCreatedStatistic>

    /**
     * Same request and reply types as getLeadsCreatedDetails, sent to the yearly path.
     */
    @FormUrlEncoded
    @POST("api/getYearlyLeadsCreatedDetailsv2")
    fun getYearlyLeadsCreatedDetails(
            @Field("APIKEY") apiKey:String?,
            @Field("FromDate") fromDate:String?,
            @Field("ToDate") toDate:String?,
            @Field("IsCompanyApp") isCompanyApp:String?
    ): Call<LeadsCreatedStatistic>

    /**
     * Growth statistics over the given range, decoded as a single object.
     */
    @FormUrlEncoded
    @POST("api/getLeadsGrowthDetailsv2")
    fun getLeadsGrowthDetails(
            @Field("APIKEY") apiKey:String?,
            @Field("FromDate") fromDate:String?,
            @Field("ToDate") toDate:String?,
            @Field("IsCompanyApp") isCompanyApp:String?
    ): Call<LeadsGrowthStatistic>

    /**
     * Only the API key; the reply is a list of bulletin messages.
     */
    @FormUrlEncoded
    @POST("api/getLatestBulletinMessage")
    fun getLatestBulletinMessages(
            @Field("APIKEY") apiKey:String?
    ): Call<List<BulletinMessage>>

    /**
     * Same path as getLead without LeadNo. Both decode LeadList, so the list wrapper is used even
     * for a single lead.
     */
    @FormUrlEncoded
    @POST("api/getLeadsv2")
    fun getLeads(
            @Field("APIKEY") apiKey:String?
    ): Call<LeadList>

    /**
     * Latitude and longitude are sent as text, so the caller chooses the number format. Every
     * field is nullable, and null ones are left out of the body.
     */
    @FormUrlEncoded
    @POST("api/createClientInvoicev2")
    fun createClientInvoice(
            @Field("APIKEY") apiKey:String?,
            @Field("EmployeeNo") EmployeeNo:String?,
            @Field("Date") Date:String?,
            @Field("CompanyClientName") CompanyClientName:String?,
            @Field("CompanyClientAddress") CompanyClientAddress:String?,
            @Field("CompanyClientPhone") CompanyClientPhone:String?,
            @Field("CompanyClientPersonName") CompanyClientPersonName:String?,
            @Field("CompanyClientPersonEmail") CompanyClientPersonEmail:String?,
            @Field("CompanyClientPersonPhone") CompanyClientPersonPhone:String?,
            @Field("CompanyClientLatitude") CompanyClientLatitude:String?,
            @Field("CompanyClientLongitude") CompanyClientLongitude:String?,
            @Field("IsCompanyApp") IsCompanyApp:String?
    ): Call<StatusResponse>

    /**
     * Client list for invoices; IsCompanyApp is a string flag sent with the API key.
     */
    @FormUrlEncoded
    @POST("api/getClientInvoice")
    fun getClientInvoices(
            @Field("APIKEY") apiKey:String?,
            @Field("IsCompanyApp")isCompanyApp:String?
    ): Call<List<InvoiceClientResponse>>

    /**
     * Marks one invoice paid by InvoiceTransactionID. updateInvoicePayment is the call that
     * records payment lines.
     */
    @FormUrlEncoded
    @POST("api/updateInvoiceMakePaid")
    fun markInvoicePaid(
            @Field("APIKEY") apiKey:String?,
            @Field("InvoiceTransactionID") invoiceTransactionId:String?,
            @Field("IsCompanyApp")isCompanyApp:String?
    ): Call<StatusResponse>

    /**
     * The API key is non-null here, unlike most calls; the reply is the ClaimList wrapper.
     */
    @FormUrlEncoded
    @POST("api/getClaimRequestv4")
    fun getClaimRequests(
            @Field("APIKEY") apiKey:String
    ): Call<ClaimList>

    /**
     * Deletes a claim request by number. Null values are dropped, so a null number sends a request
     * with only the API key.
     */
    @FormUrlEncoded
    @POST("api/deleteClaimRequest")
    fun deleteClaimRequest(
            @Field("APIKEY") apiKey:String?,
            @Field("ClaimRequestNo") claimRequestNo:String?
    ): Call<StatusResponse>

    /**
     * Deletes an absence request by number.
     */
    @FormUrlEncoded
    @POST("api/deleteAbsenceRequest")
    fun deleteAbsenceRequest(
            @Field("APIKEY") apiKey:String?,
            @Field("AbsenceRequestNo") absenceRequestNo:String?
    ): Call<StatusResponse>

    /**
     * Deletes a budget request by number.
     */
    @FormUrlEncoded
    @POST("api/deleteBudgetRequest")
    fun deleteBudgetRequest(
            @Field("APIKEY") apiKey:String?,
            @Field("BudgetRequestNo") budgetRequestNo:String?
    ): Call<StatusResponse>

    /**
     * Clocking requests are keyed by ClockingRequestID rather than a ...No field as the other
     * request deletions are.
     */
    @FormUrlEncoded
    @POST("api/deleteClockingRequest")
    fun deleteClockingRequest(
            @Field("APIKEY") apiKey:String?,
            @Field("ClockingRequestID") ClockingRequestID:String?
    ): Call<StatusResponse>

    /**
     * ClaimAmount is text formatted by the caller. MediaID and FullMediaPath are sent when
     * non-null, and a null one is left out. RequestStatusID sets the status the request is created
     * with.
     */
    @FormUrlEncoded
    @POST("api/createClaimRequest")
    fun createClaimRequest(
            @Field("APIKEY") apiKey:String?,
            @Field("EmployeeNo") EmployeeNo:String?,
            @Field("ClaimTypeNo") ClaimTypeNo:String?,
            @Field("ClaimDate") ClaimDate:String?,
            @Field("ClaimAmount") ClaimAmount:String?,
            @Field("Description") Description:String?,
            @Field("MediaID") MediaID:String?,
            @Field("FullMediaPath") FullMediaPath:String?,
            @Field("RequestStatusID") RequestStatusID:String?
    ): Call<StatusResponse>

    /**
     * Only the API key; decoded as the AbsenceList wrapper.
     */
    @FormUrlEncoded
    @POST("api/getAbsenceRequestv3")
    fun getAbsenceRequests(@Field("APIKEY") apiKey:String?): Call<AbsenceList>

    /**
     * Date and time ranges are separate fields, and each one is left out when null. The Kotlin
     * parameter fillMediaPath feeds the FullMediaPath key.
     */
    @FormUrlEncoded
    @POST("api/createAbsenceRequest")
    fun createAbsenceRequest(
            @Field("APIKEY")apiKey:String?,
            @Field("EmployeeNo")employeeNo:String?,
            @Field("AbsenceReasonNo")reasonNo:String?,
            @Field("FromDate")fromDate:String?,
            @Field("ToDate")toDate:String?,
            @Field("FromTime")fromTime:String?,
            @Field("ToTime")toTime:String?,
            @Field("Description")description:String?,
            @Field("MediaID")mediaID:String?,
            @Field("FullMediaPath")fillMediaPath:String?,
            @Field("RequestStatusID")requestStatusID:String?
    ): Call<StatusResponse>

    /**
     * BudgetNo links the request to an existing budget, and ForDate is the date it applies to. The
     * amount is caller-formatted text.
     */
    @FormUrlEncoded
    @POST("api/createBudgetRequestv2")
    fun createBudgetRequest(
            @Field("APIKEY")apiKey:String?,
            @Field("BudgetCategoryNo")BudgetCategoryNo:String?,
            @Field("BudgetAmount")BudgetAmount:String?,
            @Field("ForDate")ForDate:String?,
            @Field("BudgetNo")BudgetNo:String?,
            @Field("EmployeeNo")EmployeeNo:String?,
            @Field("Description")Description:String?,
            @Field("MediaID")MediaID:String?
    ): Call<StatusResponse>

    /**
     * Only the API key; the reply is a list of budget categories.
     */
    @FormUrlEncoded
    @POST("api/getBudgetCategories")
    fun getBudgetCategories(@Field("APIKEY")apiKey:String?): Call<List<BudgetCategories>>

    /**
     * Decodes the invoice template for the key's account.
     */
    @FormUrlEncoded
    @POST("api/getInvoiceTemplate")
    fun getInvoiceTemplate(
            @Field("APIKEY") apiKey:String?
    ): Call<InvoiceTemplateResponse>

    /**
     * Reads the latest invoicing packages as a list.
     */
    @FormUrlEncoded
    @POST("api/getInvoicingLatestPackage")
    fun getInvoicingLatestPackages(
            @Field("APIKEY") apiKey:String?
    ): Call<List<InvoicePackage>>

    /**
     * Returns the raw ResponseBody with no converter applied. The caller must read or close it to
     * free the connection.
     */
    @FormUrlEncoded
    @POST("api/previewDataInvoicev2")
    fun previewInvoiceData(
            @Field("APIKEY") apiKey:String?,
            @Field("InvoiceTransactionID") invoiceTransactionId:String?
    ): Call<ResponseBody>

    /**
     * Unlike create and update, this sends SignaturePath instead of SignatureID and no
     * ProductName[]. The product lists are parallel arrays matched by position. Each list needs
     * the same length and order, and a null element is skipped, which shifts the later entries of
     * that key. The payment lists follow the same rule.
     */
    @FormUrlEncoded
    @POST("api/previewInvoice")
    fun previewInvoice(
            @Field("APIKEY") apiKey:String?,
            @Field("ClientID") clientID:String?,
            @Field("DateTransaction") dateTransaction:String?,
            @Field("InvoiceID") invoiceID:String?,
            @Field("Discount") discount:String?,
            @Field("DiscountValue") discountValue:String?,
            @Field("TaxName") taxName:String?,
            @Field("Tax") tax:String?,
            @Field("TaxValue") taxValue:String?,
            @Field("Shipping") shipping:String?,
            @Field("Adjustment") adjustment:String?,
            @Field("TotalPaid") totalPaid:String?,
            @Field("TotalAmount") totalAmount:String?,
            @Field("SubTotal") subTotal:String?,
            @Field("Remarks") remarks:String?,
            @Field("InternalNote") internalNote:String?,
            @Field("Header") header:String?,
            @Field("Footer") footer:String?,
            @Field("SignaturePath") signaturePath:String?,
            @Field("ProductID[]") productId:List<String?>?,
            @Field("Price[]") price:List<String?>?,
            @Field("Qty[]") qty:List<String?>?,
            @Field("ProductDiscountValue[]") productDiscountValue:List<String?>?,
            @Field("ProductDiscountPercent[]") productDiscountPercent:List<String?>?,
            @Field("ProductTaxValue[]") productTaxValue:List<String?>?,
            @Field("ProductTaxPercent[]") productTaxPercent:List<String?>?,
            @Field("Unit[]") unit:List<String?>?,
            @Field("Description[]") description:List<String?>?,
            @Field("TotalPrice[]") totalPrice:List<String?>?,
            @Field("AdditionalTaxName[]") additionalTaxName:List<String?>?,
            @Field("TaxList[]") taxID:List<String?>?,
            @Field("TaxValueList[]") taxValueList:List<String?>?,
            @Field("DueDate") dueDate:String?,
            @Field("PaymentAmountList[]") paymentAmountList:List<String?>?,
            @Field("PaymentDescList[]") paymentDescList:List<String?>?,
            @Field("PaymentDateList[]") paymentDateList:List<String?>?,
            @Field("Ref1") ref1:String?,
            @Field("Ref2") ref2:String?,
            @Field("Ref3") ref3:String?,
            @Field("DiscountTypeID") discountTypeID:String?,
            @Field("DiscountValueID") discountValueID:String?,
            @Field("TaxTypeID") taxTypeId:String?
    ): Call<ResponseBody>

    /**
     * Adds ProductName[], SignatureID, Prefix, PrefixNo and IsGeneratePaymentLink to the preview
     * fields. The reply is StatusResponseInvoice rather than a raw body. Product, tax and payment
     * lists stay position-aligned across their keys.
     */
    @FormUrlEncoded
    @POST("api/createInvoicev3")
    fun createInvoice(
            @Field("APIKEY") apiKey:String?,
            @Field("ClientID") clientID:String?,
            @Field("DateTransaction") dateTransaction:String?,
            @Field("InvoiceID") invoiceID:String?,
            @Field("Discount") discount:String?,
            @Field("DiscountValue") discountValue:String?,
            @Field("TaxName") taxName:String?,
            @Field("Tax") tax:String?,
            @Field("TaxValue") taxValue:String?,
            @Field("Shipping") shipping:String?,
            @Field("Adjustment") adjustment:String?,
            @Field("TotalPaid") totalPaid:String?,
            @Field("TotalAmount") totalAmount:String?,
            @Field("SubTotal") subTotal:String?,
            @Field("Remarks") remarks:String?,
            @Field("InternalNote") internalNote:String?,
            @Field("Header") header:String?,
            @Field("Footer") footer:String?,
            @Field("SignatureID") signatureID:String?,
            @Field("ProductID[]") productId:List<String?>?,
            @Field("ProductName[]") productName:List<String?>?,
            @Field("Price[]") price:List<String?>?,
            @Field("Qty[]") qty:List<String?>?,
            @Field("ProductDiscountValue[]") productDiscountValue:List<String?>?,
            @Field("ProductDiscountPercent[]") productDiscountPercent:List<String?>?,
            @Field("ProductTaxValue[]") productTaxValue:List<String?>?,
            @Field("ProductTaxPercent[]") productTaxPercent:List<String?>?,
            @Field("Unit[]") unit:List<String?>?,
            @Field("Description[]") description:List<String?>?,
            @Field("TotalPrice[]") totalPrice:List<String?>?,
            @Field("AdditionalTaxName[]") additionalTaxName:List<String?>?,
            @Field("TaxList[]") taxID:List<String?>?,
            @Field("TaxValueList[]") taxValueList:List<String?>?,
            @Field("DueDate") dueDate:String?,
            @Field("PaymentAmountList[]") paymentAmountList:List<String?>?,
            @Field("PaymentDescList[]") paymentDescList:List<String?>?,
            @Field("PaymentDateList[]") paymentDateList:List<String?>?,
            @Field("Ref1") ref1:String?,
            @Field("Ref2") ref2:String?,
            @Field("Ref3") ref3:String?,
            @Field("DiscountTypeID") discountTypeID:String?,
            @Field("DiscountValueID") discountValueID:String?,
            @Field("TaxTypeID") taxTypeId:String?,
            @Field("Prefix") prefix:String?,
            @Field("PrefixNo") prefixNo:String?,
            @Field("IsCompanyApp") isCompanyApp:String?,
            @Field("IsGeneratePaymentLink") isGeneratePaymentLink:String?
    ): Call<StatusResponseInvoice>

    /**
     * Invoice list for the key's account; IsCompanyApp is a string flag.
     */
    @FormUrlEncoded
    @POST("api/getInvoicev2")
    fun getInvoices(
            @Field("APIKEY") apiKey:String?,
            @Field("IsCompanyApp") isCompanyApp:String?
    ): Call<List<InvoiceResponse>>

    /**
     * Product list used on invoices, decoded as a list.
     */
    @FormUrlEncoded
    @POST("api/getProductInvoice")
    fun getProductInvoices(
            @Field("APIKEY") apiKey:String?,
            @Field("IsCompanyApp") isCompanyApp:String?
    ): Call<List<InvoiceProductResponse>>

    /**
     * Decodes InvoiceLastIdResponse and sends only the API key.
     */
    @FormUrlEncoded
    @POST("api/getLastInvoiceId")
    fun getLastInvoiceId(
            @Field("APIKEY") apiKey:String?
    ): Call<InvoiceLastIdResponse>

    /**
     * Same fields as createInvoice plus InvoiceTransactionID, which picks the invoice to
     * overwrite. All lists are resent, so the product and payment arrays must hold the full,
     * aligned set.
     */
    @FormUrlEncoded
    @POST("api/updateInvoicev3")
    fun updateInvoice(
            @Field("APIKEY") apiKey:String?,
            @Field("ClientID") clientId:String?,
            @Field("DateTransaction") dateTransaction:String?,
            @Field("InvoiceID") invoiceId:String?,
            @Field("Discount") discount:String?,
            @Field("DiscountValue") discountValue:String?,
            @Field("TaxName") taxName:String?,
            @Field("Tax") tax:String?,
            @Field("TaxValue") taxValue:String?,
            @Field("Shipping") shipping:String?,
            @Field("Adjustment") adjustment:String?,
            @Field("TotalPaid") totalPaid:String?,
            @Field("TotalAmount") totalAmount:String?,
            @Field("SubTotal") subTotal:String?,
            @Field("Remarks") remarks:String?,
            @Field("InternalNote") internalNote:String?,
            @Field("Header") header:String?,
            @Field("Footer") footer:String?,
            @Field("SignatureID") signatureID:String?,
            @Field("ProductID[]") productId:List<String?>?,
            @Field("ProductName[]") productName:List<String?>?,
            @Field("Price[]") price:List<String?>?,
            @Field("Qty[]") qty:List<String?>?,
            @Field("ProductDiscountValue[]") productDiscountValue:List<String?>?,
            @Field("ProductDiscountPercent[]") productDiscountPercent:List<String?>?,
            @Field("ProductTaxValue[]") productTaxValue:List<String?>?,
            @Field("ProductTaxPercent[]") productTaxPercent:List<String?>?,
            @Field("Unit[]") unit:List<String?>?,
            @Field("Description[]") description:List<String?>?,
            @Field("TotalPrice[]") totalPrice:List<String?>?,
            @Field("AdditionalTaxName[]") additionalTaxName:List<String?>?,
            @Field("TaxList[]") taxID:List<String?>?,
            @Field("TaxValueList[]") taxValueList:List<String?>?,
            @Field("DueDate") dueDate:String?,
            @Field("PaymentAmountList[]") paymentAmountList:List<String?>?,
            @Field("PaymentDescList[]") paymentDescList:List<String?>?,
            @Field("PaymentDateList[]") paymentDateList:List<String?>?,
            @Field("Ref1") ref1:String?,
            @Field("Ref2") ref2:String?,
            @Field("Ref3") ref3:String?,
            @Field("DiscountTypeID") discountTypeID:String?,
            @Field("DiscountValueID") discountValueID:String?,
            @Field("TaxTypeID") taxTypeId:String?,
            @Field("Prefix") prefix:String?,
            @Field("PrefixNo") prefixNo:String?,
            @Field("InvoiceTransactionID") invoiceTransactionID:String?,
            @Field("IsCompanyApp") isCompanyApp:String?,
            @Field("IsGeneratePaymentLink") isGeneratePaymentLink:String?
    ): Call<StatusResponseInvoice>

    /**
     * The closing parenthesis and return type sit on the last parameter line; the request carries
     * the detail number and IsCompanyApp.
     */
    @FormUrlEncoded
    @POST("api/deleteAssessmentDetailv2")
    fun deleteAssessmentDetail(
            @Field("APIKEY") apiKey:String?,
            @Field("AssessmentDetailNo") AssessmentDetailNo:String?,
            @Field("IsCompanyApp") IsCompanyApp:String?): Call<StatusResponse>

    /**
     * Edits one assessment detail's name, value and remarks by AssessmentDetailNo.
     */
    @FormUrlEncoded
    @POST("api/editAssessmentDetailv3")
    fun editAssessmentDetail(
            @Field("APIKEY") apiKey:String?,
            @Field("AssessmentDetailNo") AssessmentDetailNo:String?,
            @Field("AssessmentName") AssessmentName:String?,
            @Field("AssessmentValue") AssessmentValue:String?,
            @Field("Remarks") Remarks:String?,
            @Field("IsCompanyApp") IsCompanyApp:String?
    ): Call<StatusResponse>

    /**
     * A deal is identified by both LeadNo and DealNo.
     */
    @FormUrlEncoded
    @POST("api/deleteLeadDeal")
    fun deleteLeadDeal(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?,
            @Field("DealNo") DealNo:String?
    ): Call<StatusResponse>

    /**
     * Edits a deal with the same fields as createLeadDeal plus DealNo; the amount is
     * caller-formatted text.
     */
    @FormUrlEncoded
    @POST("api/editLeadDealv2")
    fun editLeadDeal(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?,
            @Field("DealNo") DealNo:String?,
            @Field("DealName") DealName:String?,
            @Field("DealDate") DealDate:String?,
            @Field("DealAmount") DealAmount:String?,
            @Field("Remarks") Remarks:String?
    ): Call<StatusResponse>

    /**
     * Creates a deal under LeadNo; null fields are left out.
     */
    @FormUrlEncoded
    @POST("api/createLeadDealv2")
    fun createLeadDeal(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?,
            @Field("DealName") DealName:String?,
            @Field("DealDate") DealDate:String?,
            @Field("DealAmount") DealAmount:String?,
            @Field("Remarks") Remarks:String?
    ): Call<StatusResponse>

    /**
     * AssessmentName[] repeats once per name, so one request adds several details, and null names
     * are dropped.
     */
    @FormUrlEncoded
    @POST("api/createAssessmentDetailv3")
    fun createAssessmentDetail(
            @Field("APIKEY") apiKey:String?,
            @Field("AssessmentNo") AssessmentNo:String?,
            @Field("AssessmentName[]") AssessmentName:List<String?>?
    ): Call<StatusResponse>

    /**
     * Same path as getLeads with LeadNo added; a null LeadNo makes the body identical to getLeads.
     */
    @FormUrlEncoded
    @POST("api/getLeadsv2")
    fun getLead(
        @Field("APIKEY")apiKey:String?,
        @Field("LeadNo") LeadNo:String?
    ): Call<LeadList>

    /**
     * Every field is nullable and null ones are left out, so the form only carries what the caller
     * filled. LeadStatusNo and EmployeeNo are set here at creation.
     */
    @FormUrlEncoded
    @POST("api/createLeadv3")
    fun createLead(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadStatusNo") LeadStatusNo:String?,
            @Field("LeadSourceNo") LeadSourceNo:String?,
            @Field("EmployeeNo") EmployeeNo:String?,
            @Field("LeadCompanyNo") LeadCompanyNo:String?,
            @Field("LeadName") LeadName:String?,
            @Field("Title") Title:String?,
            @Field("IsMale") IsMale:String?,
            @Field("BirthDate") BirthDate:String?,
            @Field("HP") HP:String?,
            @Field("PhoneNumber") PhoneNumber:String?,
            @Field("EmailAddress") EmailAddress:String?,
            @Field("Address") Address:String?,
            @Field("Salutation") Salutation:String?,
            @Field("Degree") Degree:String?,
            @Field("FieldOfStudy") FieldOfStudy:String?,
            @Field("School") School:String?,
            @Field("MaritalStatus") MaritalStatus:String?,
            @Field("RelationshipStatus") RelationshipStatus:String?,
            @Field("PreferredLanguage") PreferredLanguage:String?,
            @Field("City") City:String?,
            @Field("State") State:String?,
            @Field("Country") Country:String?,
            @Field("PostalCode") PostalCode:String?,
            @Field("FacebookAccount") FacebookAccount:String?,
            @Field("TwitterAccount") TwitterAccount:String?,
            @Field("InstagramAccount") InstagramAccount:String?,
            @Field("LinkedInAccount") LinkedInAccount:String?,
            @Field("WebsiteUrl") WebsiteUrl:String?,
            @Field("LeadDate") LeadDate:String?
    ): Call<StatusResponse>

    /**
     * Deals of one lead, decoded as a list.
     */
    @FormUrlEncoded
    @POST("api/getLeadDealsv2")
    fun getLeadDeals(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?
    ): Call<List<LeadDeals>>

    /**
     * A note is identified by LeadNo and LeadNoteNo; content and date are replaced.
     */
    @FormUrlEncoded
    @POST("api/editLeadNotev2")
    fun editLeadNote(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?,
            @Field("LeadNoteNo") LeadNoteNo:String?,
            @Field("NoteContent") NoteContent:String?,
            @Field("NoteDate") NoteDate:String?
    ): Call<StatusResponse>

    /**
     * Deletes one note; both numbers are sent.
     */
    @FormUrlEncoded
    @POST("api/deleteLeadNote")
    fun deleteLeadNote(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?,
            @Field("LeadNoteNo") LeadNoteNo:String?
    ): Call<StatusResponse>

    /**
     * Adds a note to the lead.
     */
    @FormUrlEncoded
    @POST("api/createLeadNotev2")
    fun createLeadNote(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?,
            @Field("NoteContent") NoteContent:String?,
            @Field("NoteDate") NoteDate:String?
    ): Call<StatusResponse>

    /**
     * Notes of one lead as a list.
     */
    @FormUrlEncoded
    @POST("api/getLeadNotes")
    fun getLeadNotes(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?
    ): Call<List<LeadNotes>>

    /**
     * Carries neither LeadStatusNo nor EmployeeNo; those keys are sent by changeLeadStatus and
     * handoverLead. The other fields mirror createLead.
     */
    @FormUrlEncoded
    @POST("api/editLeadv2")
    fun editLead(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?,
            @Field("LeadSourceNo") LeadSourceNo:String?,
            @Field("LeadCompanyNo") LeadCompanyNo:String?,
            @Field("LeadName") LeadName:String?,
            @Field("Title") Title:String?,
            @Field("IsMale") IsMale:String?,
            @Field("BirthDate") BirthDate:String?,
            @Field("HP") HP:String?,
            @Field("PhoneNumber") PhoneNumber:String?,
            @Field("EmailAddress") EmailAddress:String?,
            @Field("Address") Address:String?,
            @Field("Salutation") Salutation:String?,
            @Field("Degree") Degree:String?,
            @Field("FieldOfStudy") FieldOfStudy:String?,
            @Field("School") School:String?,
            @Field("MaritalStatus") MaritalStatus:String?,
            @Field("RelationshipStatus") RelationshipStatus:String?,
            @Field("PreferredLanguage") PreferredLanguage:String?,
            @Field("City") City:String?,
            @Field("State") State:String?,
            @Field("Country") Country:String?,
            @Field("PostalCode") PostalCode:String?,
            @Field("FacebookAccount") FacebookAccount:String?,
            @Field("TwitterAccount") TwitterAccount:String?,
            @Field("InstagramAccount") InstagramAccount:String?,
            @Field("LinkedInAccount") LinkedInAccount:String?,
            @Field("WebsiteUrl") WebsiteUrl:String?,
            @Field("LeadDate") LeadDate:String?
    ): Call<StatusResponse>

    /**
     * Deletes a lead by number.
     */
    @FormUrlEncoded
    @POST("api/deleteLead")
    fun deleteLead(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?
    ): Call<StatusResponse>

    /**
     * Sends the target EmployeeNo with a date and description.
     */
    @FormUrlEncoded
    @POST("api/handoverLeadv2")
    fun handoverLead(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?,
            @Field("EmployeeNo") EmployeeNo:String?,
            @Field("HandoverDate") HandoverDate:String?,
            @Field("Description") Description:String?
    ): Call<StatusResponse>

    /**
     * History list for one lead.
     */
    @FormUrlEncoded
    @POST("api/getLeadHandoverHistory")
    fun getLeadHandoverHistory(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadNo") LeadNo:String?
    ): Call<List<LeadHandoverHistory>>

    /**
     * Same path as getLeadCompanies with LeadCompanyNo added. Both decode a list, so a single
     * company still arrives wrapped in a list.
     */
    @FormUrlEncoded
    @POST("api/getLeadCompaniesv2")
    fun getLeadCompany(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadCompanyNo") LeadCompanyNo:String?
    ): Call<List<LeadCompany>>

    /**
     * Only the API key; the list of every company the key can see.
     */
    @FormUrlEncoded
    @POST("api/getLeadCompaniesv2")
    fun getLeadCompanies(@Field("APIKEY") apiKey:String?): Call<List<LeadCompany>>

    /**
     * Every company field is sent, and a null one is left out. Coordinates and numbers such as
     * NumberOfEmployees or AnnualRevenue are caller-formatted text.
     */
    @FormUrlEncoded
    @POST("api/editLeadCompanyv2")
    fun editLeadCompany(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadCompanyNo") LeadCompanyNo:String?,
            @Field("LeadCompanyName") LeadCompanyName:String?,
            @Field("PhoneNumber") PhoneNumber:String?,
            @Field("Fax") Fax:String?,
            @Field("Email") Email:String?,
            @Field("StreetAddress") StreetAddress:String?,
            @Field("Latitude") Latitude:String?,
            @Field("Longitude") Longitude:String?,
            @Field("Industry") Industry:String?,
            @Field("CompanyDomainName") CompanyDomainName:String?,
            @Field("NumberOfEmployees") NumberOfEmployees:String?,
            @Field("YearFounded") YearFounded:String?,
            @Field("AnnualRevenue") AnnualRevenue:String?,
            @Field("IsPublic") IsPublic:String?,
            @Field("City") City:String?,
            @Field("State") State:String?,
            @Field("Country") Country:String?,
            @Field("PostalCode") PostalCode:String?,
            @Field("AboutUs") AboutUs:String?,
            @Field("FacebookAccount") FacebookAccount:String?,
            @Field("TwitterAccount") TwitterAccount:String?,
            @Field("InstagramAccount") InstagramAccount:String?,
            @Field("LinkedInAccount") LinkedInAccount:String?,
            @Field("WebsiteUrl") WebsiteUrl:String?
    ): Call<StatusResponse>

    /**
     * Deletes one company by number.
     */
    @FormUrlEncoded
    @POST("api/deleteLeadCompanyv2")
    fun deleteLeadCompany(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadCompanyNo") LeadCompanyNo:String?
    ): Call<StatusResponse>

    /**
     * Same fields as editLeadCompany except LeadCompanyNo.
     */
    @FormUrlEncoded
    @POST("api/createLeadCompanyv2")
    fun createLeadCompany(
            @Field("APIKEY") apiKey:String?,
            @Field("LeadCompanyName") LeadCompanyName:String?,
            @Field("PhoneNumber") PhoneNumber:String?,
            @Field("Fax") Fax:String?,
            @Field("Email") Email:String?,
            @Field("StreetAddress") StreetAddress:String?,
            @Field("Latitude") Latitude:String?,
            @Field("Longitude") Longitude:String?,
            @Field("Industry") Industry:String?,
            @Field("CompanyDomainName") CompanyDomainName:String?,
            @Field("NumberOfEmployees") NumberOfEmployees:String?,
            @Field("YearFounded") YearFounded:String?,
            @Field("AnnualRevenue") AnnualRevenue:String?,
            @Field("IsPublic") IsPublic:String?,
            @Field("City") City:String?,
            @Field("State") State:String?,
            @Field("Country") Country:String?,
            @Field("PostalCode") PostalCode:String?,
            @Field("AboutUs") AboutUs:String?,
            @Field("FacebookAccount") FacebookAccount:String?,
            @Field("TwitterAccount") TwitterAccount:String?,
            @Field("InstagramAccount") InstagramAccount:String?,
            @Field("LinkedInAccount") LinkedInAccount:String?,
            @Field("WebsiteUrl") WebsiteUrl:String?
    ): Call<StatusResponse>

    /**
     * EmployeeNo reassigns or sets the assignee together with the dates and remarks; null fields
     * are left out.
     */
    @FormUrlEncoded
    @POST("api/editAssessmentv3")
    fun editAssessment(
            @Field("APIKEY") apiKey:String?,
            @Field("AssessmentNo") AssessmentNo:String?,
            @Field("AssessmentTitle") AssessmentTitle:String?,
            @Field("AssessmentDate") AssessmentDate:String?,
            @Field("TargetDate") TargetDate:String?,
            @Field("Remarks") Remarks:String?,
            @Field("IsCompanyApp") IsCompanyApp:String?,
            @Field("EmployeeNo") employeeNo:String?
    ): Call<StatusResponse>

    /**
     * Deletes an assessment by number.
     */
    @FormUrlEncoded
    @POST("api/deleteAssessment")
    fun deleteAssessment(
            @Field("APIKEY") apiKey:String?,
            @Field("AssessmentNo") AssessmentNo:String?,
            @Field("IsCompanyApp") IsCompanyApp:String?
    ): Call<StatusResponse>

    /**
     * Sends the flag under IsCompany rather than IsCompanyApp, and has no employee filter. The
     * reply shares List<Task> with getAssessmentLog.
     */
    @FormUrlEncoded
    @POST("api/assessmentlogv4")
    fun getAssessmentLogForCompany(
            @Field("APIKEY") apiKey:String?,
            @Field("FromDate") FromDate:String?,
            @Field("ToDate") ToDate:String?,
            @Field("IsCompany") IsCompany:String?
    ): Call<List<Task>>

    /**
     * Filters by EmployeeUserName on the older assessmentlog path.
     */
    @FormUrlEncoded
    @POST("api/assessmentlog")
    fun getAssessmentLog(
            @Field("APIKEY") apiKey:String?,
            @Field("EmployeeUserName") EmployeeUserName:String?,
            @Field("FromDate") FromDate:String?,
            @Field("ToDate") ToDate:String?
    ): Call<List<Task>>

    /**
     * Decodes StatusResponseTaskDetail for one assessment.
     */
    @FormUrlEncoded
    @POST("api/getAssessmentDetailv3")
    fun getAssessmentDetail(
            @Field("APIKEY") apiKey:String?,
            @Field("AssessmentNo") AssessmentNo:String?
    ): Call<StatusResponseTaskDetail>

    /**
     * MediaID[] repeats once per attached media id, and a null list sends none. Progress is text.
     */
    @FormUrlEncoded
    @POST("api/setTaskProgressv2")
    fun setTaskProgress(
            @Field("APIKEY") apiKey:String?,
            @Field("AssessmentNo") AssessmentNo:String?,
            @Field("AssessmentDetailNo") AssessmentDetailNo:String?,
            @Field("Progress") Progress:String?,
            @Field("Remarks") Remarks:String?,
            @Field("MediaID[]") MediaID:List<String?>?,
            @Field("IsCompanyApp") IsCompanyApp:String?
    ): Call<StatusResponse>

    /**
     * Same fields as setTaskProgress plus AssessmentHistoryNo, which picks the history entry to
     * change.
     */
    @FormUrlEncoded
    @POST("api/updateTaskProgress")
    fun updateTaskProgress(
            @Field("APIKEY") apiKey:String?,
            @Field("AssessmentHistoryNo") AssessmentHistoryNo:String?,
            @Field("AssessmentNo") AssessmentNo:String?,
            @Field("AssessmentDetailNo") AssessmentDetailNo:String?,
            @Field("Progress") Progress:String?,
            @Field("Remarks") Remarks:String?,
            @Field("MediaID[]") MediaID:List<String?>?,
            @Field("IsCompanyApp") IsCompanyApp:String?
    ): Call<StatusResponse>

    /**
     * The three payment lists are parallel and matched by position. A null element is skipped and
     * shifts the later entries of that key.
     */
    @FormUrlEncoded
    @POST("api/updateInvoicePayment")
    fun updateInvoicePayment(
            @Field("APIKEY") apiKey:String?,
            @Field("InvoiceTransactionID") InvoiceTransactionID:String?,
            @Field("PaymentAmountList[]") PaymentAmountList:List<String?>?,
            @Field("PaymentDescList[]") PaymentDescList:List<String?>?,
            @Field("PaymentDateList[]") PaymentDateList:List<String?>?,
            @Field("IsCompanyApp") IsCompanyApp:String?
    ): Call<StatusResponse>

    /**
     * Schedules list; IsCompanyApp is a string flag.
     */
    @FormUrlEncoded
    @POST("api/getSchedules")
    fun getSchedules(
            @Field("APIKEY") apiKey: String?,
            @Field("IsCompanyApp") isCompanyApp: String?
    ): Call<List<ScheduleResponse>>

    /**
     * Latest CRM packages as a list.
     */
    @FormUrlEncoded
    @POST("api/getCrmLatestPackage")
    fun getCrmLatestPackages(
            @Field("APIKEY") apiKey: String?
    ): Call<List<CrmPackage>>

    /**
     * Dashboard data decoded as one CrmData object.
     */
    @FormUrlEncoded
    @POST("api/getCRMDashboardDatav3")
    fun getCrmDashboardData(
            @Field("APIKEY") apiKey: String?
    ): Call<CrmData>

    /**
     * Decoded as String, so the Retrofit instance needs a converter able to produce a String from
     * this body.
     */
    @FormUrlEncoded
    @POST("api/getFeeInfo")
    fun getFeeInfo(
            @Field("APIKEY") apiKey: String?
    ): Call<String>

    /**
     * Latest KPI packages as a list.
     */
    @FormUrlEncoded
    @POST("api/getKpiLatestPackage")
    fun getKpiLatestPackages(
            @Field("APIKEY") apiKey: String?
    ): Call<List<KpiPackage>>

    /**
     * KPI periods for the key's employee within the range.
     */
    @FormUrlEncoded
    @POST("api/getKpiForEmployee")
    fun getKpiForEmployee(
            @Field("APIKEY") apiKey: String?,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?
    ): Call<List<KpiPeriod>>

    /**
     * One KPI decoded as KpiListItem.
     */
    @FormUrlEncoded
    @POST("api/getKpiDetail")
    fun getKpiDetail(
            @Field("APIKEY") apiKey: String?,
            @Field("KpiNo") kpiNo: String?,
            @Field("IsCompanyApp") isCompanyApp: String?
    ): Call<KpiListItem>

    /**
     * All invoice dashboard data in one object.
     */
    @FormUrlEncoded
    @POST("api/getAllDataInvoiceDashboard")
    fun getInvoiceDashboard(
        @Field("APIKEY") apiKey: String?,
        @Field("IsCompanyApp") isCompanyApp: String?
    ): Call<InvoiceDashboardResponse>

    /**
     * Decodes BudgetRequestResponse from the company budgets path.
     */
    @FormUrlEncoded
    @POST("api/getCompanyBudgetsv3")
    fun getCompanyBudgets(
            @Field("APIKEY") apiKey: String?,
            @Field("IsCompanyApp")isCompanyApp:String?
    ): Call<BudgetRequestResponse>

    /**
     * Decodes BudgetUsageResponse from the budget requests path.
     */
    @FormUrlEncoded
    @POST("api/getBudgetRequestsv3")
    fun getBudgetRequests(
            @Field("APIKEY") apiKey: String?,
            @Field("IsCompanyApp")isCompanyApp:String?
    ): Call<BudgetUsageResponse>

    /**
     * Budget dashboard as one object.
     */
    @FormUrlEncoded
    @POST("api/getBudgetDashboardDatav2")
    fun getBudgetDashboard(
            @Field("APIKEY") apiKey: String?,
            @Field("IsCompanyApp")isCompanyApp:String?
    ): Call<BudgetDashboardResponse>

    /**
     * Details of one budget, decoded as BudgetList.
     */
    @FormUrlEncoded
    @POST("api/getBudgetDetailsv2")
    fun getBudgetDetails(
            @Field("APIKEY") apiKey: String?,
            @Field("BudgetNo")budgetNo: String?,
            @Field("IsCompanyApp")isCompanyApp:String?
    ): Call<BudgetList>

    /**
     * Each home load also sends UUID, RegisterID and the device and app details, so this call
     * carries device registration data along with the request.
     */
    @FormUrlEncoded
    @POST("api/getEmployeeHomeDatav3")
    fun getEmployeeHomeData(
            @Field("APIKEY") apiKey: String?,
            @Field("UUID") uuid: String?,
            @Field("RegisterID") registerID: String?,
            @Field("IsAndroid") isAndroid: String?,
            @Field("DeviceName") deviceName: String?,
            @Field("DeviceModel") deviceModel: String?,
            @Field("DeviceOSVersion") deviceOSVersion: String?,
            @Field("AppVersion") appVersion: String?
    ): Call<HomeData>

    /**
     * News list for the key's employee.
     */
    @FormUrlEncoded
    @POST("api/getEmployeeNews")
    fun getEmployeeNews(
            @Field("APIKEY") apiKey: String?
    ): Call<List<NewsResponse>>

    /**
     * Sends no API key, only UserName, and decodes one Employee.
     */
    @FormUrlEncoded
    @POST("api/getUserInfov4")
    fun getUserInfo(
            @Field("UserName")userName:String?
    ): Call<Employee>

    /**
     * The scanned QR text is sent unchanged for the server to resolve; the reply is
     * QrCodeVisitResponse.
     */
    @FormUrlEncoded
    @POST("api/scanQRLogVisiting")
    fun scanQrLogVisiting(
            @Field("APIKEY") apiKey: String?,
            @Field("QRString") qrString: String?
    ): Call<QrCodeVisitResponse>

    /**
     * The parameter visitedBranchID is sent under the VisitedBranchNo key, and the time zone goes
     * under tz.
     */
    @FormUrlEncoded
    @POST("api/logVisit")
    fun logVisit(
            @Field("APIKEY") apiKey: String?,
            @Field("VisitedCompanyID") visitedCompanyID:String?,
            @Field("VisitedBranchNo") visitedBranchID:String?,
            @Field("Remarks") remarks:String?,
            @Field("tz") timeZone:String?
    ): Call<LogVisitResponse>

    /**
     * Old and new password values travel as form fields in the POST body.
     */
    @FormUrlEncoded
    @POST("api/password")
    fun changePassword(
            @Field("APIKEY") apiKey: String?,
            @Field("UserName") userName:String?,
            @Field("OldPassword") oldPassword:String?,
            @Field("Password") password:String?,
            @Field("Password2") password2:String?
    ): Call<StatusResponse>

    /**
     * Uses IsCompany rather than IsCompanyApp; the start and end dates go under FromDate and
     * ToDate.
     */
    @FormUrlEncoded
    @POST("api/visitedloghistory")
    fun getVisitHistory(
            @Field("APIKEY") apiKey: String?,
            @Field("FromDate")startDate:String?,
            @Field("ToDate")endDate:String?,
            @Field("IsCompany")isCompany:String?
    ): Call<List<VisitResponse>>

    /**
     * Decodes the ClockingRequestList wrapper.
     */
    @FormUrlEncoded
    @POST("api/getClockingRequest")
    fun getClockingRequests(
            @Field("APIKEY") apiKey: String?,
            @Field("IsCompanyApp") isCompanyApp: String?
    ): Call<ClockingRequestList>

    /**
     * Absence reasons as a list.
     */
    @FormUrlEncoded
    @POST("api/getAbsenceReasons")
    fun getAbsenceReasons(
            @Field("APIKEY") apiKey: String?
    ): Call<List<AbsenceReason>>

    /**
     * The API key is non-null while UserName is nullable; a null name leaves that field out.
     */
    @FormUrlEncoded
    @POST("api/getClaimTypes")
    fun getClaimTypes(
            @Field("APIKEY") apiKey:String,
            @Field("UserName") username:String?
    ):Call<List<ClaimType>>

    /**
     * Decodes StorageLeft for the account.
     */
    @FormUrlEncoded
    @POST("api/getStorageLeftv5")
    fun getStorageLeft(
            @Field("APIKEY") apiKey: String?
    ): Call<StorageLeft>

    /**
     * Nine Get* flags choose which categories of system files come back. A null flag is left out
     * of the body.
     */
    @FormUrlEncoded
    @POST("api/getSystemFilesv5")
    fun getSystemFiles(
            @Field("APIKEY")apiKey: String?,
            @Field("GetClocking")getClocking: String?,
            @Field("GetEmployee")getEmployee: String?,
            @Field("GetAbsence")getAbsence: String?,
            @Field("GetClaim")getClaim: String?,
            @Field("GetBudget")getBudget: String?,
            @Field("GetInventory")getInventory: String?,
            @Field("GetInvoice")getInvoice: String?,
            @Field("GetBulletin")getBulletin: String?,
            @Field("GetTask")getTask: String?
    ): Call<SystemFiles>

    /**
     * Coordinates are text and the time zone goes under tz; the reply is StartTrip.
     */
    @FormUrlEncoded
    @POST("api/starttripv2")
    fun startTrip(
            @Field("APIKEY") apiKey: String?,
            @Field("Lat") lat:String?,
            @Field("Lng") lng:String?,
            @Field("Remarks") remarks:String?,
            @Field("TripTransportationID") tripTransportationID:String?,
            @Field("tz") timeZone:String?
    ): Call<StartTrip>

    /**
     * TripID closes the trip started by startTrip. LogTypeNo[], LogAction[] and LogTime[] are
     * parallel lists matched by position, so they must keep the same length and order. Device and
     * app fields are sent with the finish.
     */
    @FormUrlEncoded
    @POST("api/finishtripv3")
    fun finishTrip(
            @Field("APIKEY") apiKey: String?,
            @Field("Lat") lat:String?,
            @Field("Lng") lng:String?,
            @Field("Remarks") remarks:String?,
            @Field("Distance") distance:String?,
            @Field("DurationSecond") duration:String?,
            @Field("TripID") tripID:String?,
            @Field("LogTypeNo[]") logTypeNo:List<String>?,
            @Field("LogAction[]") logAction:List<String>?,
            @Field("LogTime[]") logTime:List<String>?,
            @Field("IsAndroid") isAndroid:String?,
            @Field("DeviceName") deviceName:String?,
            @Field("DeviceModel") deviceModel:String?,
            @Field("DeviceOSVersion") deviceOSVersion:String?,
            @Field("AppVersion") appVersion:String?,
            @Field("IsCompanyApp") isCompanyApp:String?
    ): Call<TripFinish>

    /**
     * Uses the key "key" for the API key and lowercase lat and long, unlike most calls here.
     */
    @FormUrlEncoded
    @POST("api/checkQrCode")
    fun checkQrCode(
            @Field("key")apiKey:String?,
            @Field("lat")lat: String?,
            @Field("long")lng: String?
    ): Call<QrCodeResponse>

    /**
     * Sends the scanned QR text for clocking and decodes ClockingQrCodeResponse.
     */
    @FormUrlEncoded
    @POST("api/scanQRCode")
    fun scanQrCode(
            @Field("APIKEY") apiKey: String?,
            @Field("QRString") qrString: String?
    ): Call<ClockingQrCodeResponse>

    /**
     * Branch list for the key's company.
     */
    @FormUrlEncoded
    @POST("api/branches")
    fun getBranches(
            @Field("APIKEY") apiKey: String?
    ): Call<List<Branch>>

    /**
     * Sends no API key; username, password and UUID go as lowercase or plain keys, and the reply
     * is Login.
     */
    @FormUrlEncoded
    @POST("api/processloginv3")
    fun login(
            @Field("username")username:String?,
            @Field("password")password:String?,
            @Field("UUID")uuid:String?
    ): Call<Login>

    /**
     * Ends the session of the given API key.
     */
    @FormUrlEncoded
    @POST("api/processLogout")
    fun processLogout(
        @Field("APIKEY") apiKey: String?,
        @Field("IsCompanyApp") isCompanyApp: String?
    ): Call<StatusResponse>

    /**
     * Sends the API key together with the UUID, and decodes the plain StatusResponse.
     */
    @FormUrlEncoded
    @POST("api/checksession")
    fun checkSession(
        @Field("APIKEY") apiKey: String?,
        @Field("UUID")uuid: String?
    ): Call<StatusResponse>

    /**
     * IconID[] repeats once per image. The list itself is non-null, but null elements are dropped.
     */
    @FormUrlEncoded
    @POST("api/moveImagev4")
    fun moveImages(
            @Field("APIKEY") apiKey: String?,
            @Field("IconID[]")iconIDs:List<String?>,
            @Field("TargetDirectory")targetDirectory:String?,
            @Field("CopyFile")copyFile:String?
    ):Call<StatusResponse>

    /**
     * Same IconID[] handling as moveImages, plus a Category field.
     */
    @FormUrlEncoded
    @POST("api/deleteImagev4")
    fun deleteImages(
            @Field("APIKEY") apiKey: String?,
            @Field("IconID[]")iconIDs:List<String?>,
            @Field("Category")category:String?
    ):Call<StatusResponse>

    @Multipart
    @POST("api/uploadmedia")
    fun uploadMedia(
            @Part file: MultipartBody.Part?
    ): Call<UploadImage>

    /**
     * Same path as uploadMedia but form-encoded. Form encoding percent-escapes the '+', '/' and
     * '=' characters of base64 text, each growing to three characters.
     */
    @FormUrlEncoded
    @POST("api/uploadmedia")
    fun uploadMediaBase64(
            @Field("Base64") base64: String?,
            @Field("ImageData") image: String?
    ): Call<UploadImage>

    /**
     * Inventory list for the key's employee.
     */
    @FormUrlEncoded
    @POST("api/getEmployeeInventoryList")
    fun getEmployeeInventoryList(
            @Field("APIKEY") apiKey: String?
    ): Call<List<Inventory>>

    /**
     * Cancels the payment link of one invoice.
     */
    @FormUrlEncoded
    @POST("api/cancelPaymentLink")
    fun cancelPaymentLink(
            @Field("APIKEY") apiKey: String?,
            @Field("InvoiceTransactionID") invoiceTransactionId: String?
    ): Call<StatusResponse>

    /**
     * Company information decoded as Company.
     */
    @FormUrlEncoded
    @POST("api/getCompanyInformationv2")
    fun getCompany(
            @Field("APIKEY") apiKey: String?
    ): Call<Company>

    /**
     * Sends no API key. The version name goes under "Versi" and the build number under
     * BuildNumber, both as text.
     */
    @FormUrlEncoded
    @POST("api/checkLatestVersionv2")
    fun checkLatestVersion(
            @Field("Versi") versionName: String?,
            @Field("BuildNumber") versionCode: String?,
            @Field("IsAndroid") isAndroid: String?,
            @Field("IsCompanyApp") isCompanyApp: String?
    ): Call<LatestVersion>

    /**
     * Claims of one employee in a date range, as a list.
     */
    @FormUrlEncoded
    @POST("api/claimLogv3")
    fun getClaimLog(
            @Field("APIKEY") apiKey: String?,
            @Field("EmployeeUserName") employeeUserName: String?,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?
    ): Call<List<Claim>>

    /**
     * Absences of one employee in a date range.
     */
    @FormUrlEncoded
    @POST("api/absencelogv2")
    fun getAbsenceLog(
            @Field("APIKEY") apiKey: String?,
            @Field("EmployeeUserName") employeeUserName: String?,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?
    ): Call<List<Absence>>

    /**
     * Branch filters repeat the key ClockingBranchNo without brackets, once per element, unlike
     * the [] keys elsewhere.
     */
    @FormUrlEncoded
    @POST("api/attendancelogv2")
    fun getAttendanceLog(
            @Field("APIKEY") apiKey: String?,
            @Field("EmployeeUserName") employeeUserName: String?,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?,
            @Field("ClockingBranchNo") branches: List<String?>?
    ): Call<List<Clocking>>

    /**
     * EmployeeUserName[] repeats once per user; a null or empty list sends none. IsShowAllDay is a
     * string flag.
     */
    @FormUrlEncoded
    @POST("api/dailylogv3")
    fun getDailyLog(
            @Field("APIKEY") apiKey: String?,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?,
            @Field("IsShowAllDay") isShowAllDay: String?,
            @Field("EmployeeUserName[]") employeeUserNames: List<String?>?
    ): Call<DailyLogResponse>

    /**
     * Sends coordinates, log type, branch, remarks, log date, file name, the IsOffline flag and
     * the time zone, and decodes the plain StatusResponse.
     */
    @FormUrlEncoded
    @POST("api/clockv8")
    fun clock(
            @Field("APIKEY") apiKey: String?,
            @Field("lat") lat: String?,
            @Field("long") lng: String?,
            @Field("LogTypeNo") logTypeNo: String?,
            @Field("BranchNo") branchNo: String?,
            @Field("Remarks") remarks: String?,
            @Field("LogDate") logDate: String?,
            @Field("FileName") fileName: String?,
            @Field("IsOffline") isOffline: String?,
            @Field("tz") timeZone: String?
    ): Call<StatusResponse>

    /**
     * Same triplog path as getTripLogByEmployee, filtered here by TripID only.
     */
    @FormUrlEncoded
    @POST("api/triplog")
    fun getTripLog(
            @Field("APIKEY") apiKey: String?,
            @Field("TripID") tripID: String?
    ): Call<List<Trip>>

    /**
     * The API key goes under "key", and the parameter named extra is sent as IconID.
     */
    @FormUrlEncoded
    @POST("api/registerEmployee")
    fun registerEmployee(
            @Field("key") apiKey: String?,
            @Field("EmployeeID") employeeID: String?,
            @Field("UserName") userName: String?,
            @Field("Password") password: String?,
            @Field("EmailAddress") emailAddress: String?,
            @Field("EmployeeName") employeeName: String?,
            @Field("Address") address: String?,
            @Field("BirthPlace") birthPlace: String?,
            @Field("BirthDate") birthDate: String?,
            @Field("Phone") phone: String?,
            @Field("HP") hp: String?,
            @Field("IsMale") isMale: String?,
            @Field("BranchNo") branchNo: String?,
            @Field("DepartmentNo") departmentNo: String?,
            @Field("DivisionNo") divisionNo: String?,
            @Field("PositionNo") positionNo: String?,
            @Field("IconID") extra: String?
    ): Call<StatusResponse>

    /**
     * Clocking requests of one employee in a date range.
     */
    @FormUrlEncoded
    @POST("api/clockingRequestLog")
    fun getClockingRequestLog(
            @Field("APIKEY") apiKey: String?,
            @Field("EmployeeUserName") employeeUserName: String?,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?
    ): Call<List<ClockingRequest>>

    /**
     * Same request fields and decoded type as getLeadStatusChangeStatistics, sent to the status
     * statistics path.
     */
    @FormUrlEncoded
    @POST("api/getLeadStatusStatisticDetailsv2")
    fun getLeadStatusStatistics(
            @Field("APIKEY") apiKey: String?,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?,
            @Field("IsCompanyApp") isCompanyApp: String?
    ): Call<List<LeadStatusStatistic>>

    /**
     * Every employee visible to the key, as a list.
     */
    @FormUrlEncoded
    @POST("api/getAllEmployees")
    fun getAllEmployees(
            @Field("APIKEY") apiKey: String?
    ): Call<List<Employee>>

    /**
     * Adds UserName, IsFromWidget and UsingQRCode to the clocking fields and decodes ClockResponse
     * rather than StatusResponse.
     */
    @FormUrlEncoded
    @POST("api/clockv11")
    fun clockInOut(
            @Field("APIKEY") apiKey: String?,
            @Field("UserName") userName: String?,
            @Field("lat") lat: String?,
            @Field("long") lng: String?,
            @Field("LogTypeNo") logTypeNo: String?,
            @Field("FileName") fileName: String?,
            @Field("BranchNo") branchNo: String?,
            @Field("Remarks") remarks: String?,
            @Field("tz") timeZone: String?,
            @Field("IsFromWidget") isFromWidget: String?,
            @Field("UsingQRCode") usingQrCode: String?
    ): Call<ClockResponse>

    /**
     * Decodes IsOnTrip for the key's employee.
     */
    @FormUrlEncoded
    @POST("api/isontripv2")
    fun isOnTrip(
            @Field("APIKEY") apiKey: String?
    ): Call<IsOnTrip>

    /**
     * Same ClockingBranchNo repetition without brackets as getAttendanceLog.
     */
    @FormUrlEncoded
    @POST("api/staylog")
    fun getStayLog(
            @Field("APIKEY") apiKey: String?,
            @Field("EmployeeUserName") employeeUserName: String?,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?,
            @Field("ClockingBranchNo") branches: List<String?>?
    ): Call<List<Working>>

    /**
     * The only GET here; tz goes in the query string and is left out when null.
     */
    @GET("api/getservertime")
    fun getServerTime(
            @Query("tz") timeZone: String?
    ): Call<Time>

    /**
     * Lowercase lat, long and logtype keys; the reply is CheckBranch.
     */
    @FormUrlEncoded
    @POST("api/checkBranchv4")
    fun checkBranch(
            @Field("APIKEY") apiKey: String?,
            @Field("lat") lat: String?,
            @Field("long") lng: String?,
            @Field("logtype") logType: String?,
            @Field("tz") timeZone: String?
    ): Call<CheckBranch>

    /**
     * Budgets of one employee in a date range.
     */
    @FormUrlEncoded
    @POST("api/budgetLogv3")
    fun getBudgetLog(
            @Field("APIKEY") apiKey: String?,
            @Field("EmployeeUserName") employeeUserName: String?,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?
    ): Call<List<Budget>>

    /**
     * Same triplog path as getTripLog, filtered by employee and date range instead of TripID.
     */
    @FormUrlEncoded
    @POST("api/triplog")
    fun getTripLogByEmployee(
            @Field("APIKEY") apiKey: String?,
            @Field("EmployeeUserName") employeeUserName: String?,
            @Field("FromDate") fromDate: String?,
            @Field("ToDate") toDate: String?
    ): Call<List<Trip>>

    /**
     * Creates an assessment for EmployeeNo; editAssessment later sends the same fields plus
     * AssessmentNo.
     */
    @FormUrlEncoded
    @POST("api/createAssessment")
    fun createAssessment(
            @Field("APIKEY") apiKey: String?,
            @Field("AssessmentTitle") assessmentTitle: String?,
            @Field("AssessmentDate") assessmentDate: String?,
            @Field("TargetDate") targetDate: String?,
            @Field("Remarks") remarks: String?,
            @Field("IsCompanyApp") isCompanyApp: String?,
            @Field("EmployeeNo") employeeNo: String?
    ): Call<StatusResponse>
}
