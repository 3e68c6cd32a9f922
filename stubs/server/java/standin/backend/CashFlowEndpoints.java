// Cash flow endpoints of the stand-in for the app's backend: an employee's wallets, their transactions and transfers,
// the transaction categories, and the report by period or category (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Written from app/ext/ApiService.kt (the *CashFlow* calls) and the replies CashFlowDashboard (with its
 * WalletTransactions Daily/Weekly/Monthly/Annually), CashFlowTransactionList, CashFlowTransaction, CashFlowCategoryData,
 * CashFlowCategoryResponse, CashFlowPeriodStatistic, CashFlowCategoryStatistic and StatusResponse (error "0" is
 * success; any other error is the text the app shows). Wallets, categories and transactions belong to the APIKEY's
 * employee (UserName); a transfer is kept in cashFlowTransfers. A wallet's balance is its InitialBalance plus its
 * incomes (CashFlowTransactionTypeNo 1), less its expenses (2), plus what was transferred in, less what was
 * transferred out. Dates are yyyy-MM-dd. An unknown or logged-out APIKEY gets HTTP 401, as in AccountEndpoints.
 */
final class CashFlowEndpoints {

    static final String INCOME = "1";
    static final String EXPENSE = "2";
    static final String NOT_ENOUGH_BALANCE = "The wallet's balance is not enough for this transfer.";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State state;

    private CashFlowEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        CashFlowEndpoints api = new CashFlowEndpoints(backend.state);
        backend.route("POST", "/api/getCashFlowDashboard", api::dashboard);
        backend.route("POST", "/api/getCashFlowTransactionList", api::transactionList);
        backend.route("POST", "/api/getCashFlowImportantTransaction", api::important);
        backend.route("POST", "/api/createCashFlowWallet", api::createWallet);
        backend.route("POST", "/api/updateCashFlowWallet", api::updateWallet);
        backend.route("POST", "/api/deleteCashFlowWallet", api::deleteWallet);
        backend.route("POST", "/api/transferCashFlowBalance", api::transfer);
        backend.route("POST", "/api/createCashFlowTransaction", api::createTransaction);
        backend.route("POST", "/api/editCashFlowTransaction", api::editTransaction);
        backend.route("POST", "/api/deleteCashFlowTransaction", api::deleteTransaction);
        backend.route("POST", "/api/getCashFlowCategoryList", api::categories);
        backend.route("POST", "/api/createCashFlowCategory", api::createCategory);
        backend.route("POST", "/api/updateCashFlowCategory", api::updateCategory);
        backend.route("POST", "/api/deleteCashFlowCategory", api::deleteCategory);
        backend.route("POST", "/api/getReportDataCashFlow", api::report);
    }

    /**
     * APIKEY, FromDate, ToDate, Format -> [CashFlowDashboard]: each wallet, newest first, with its balance and, for the
     * Format (Daily, Weekly, Monthly, Annually), its transactions of each day or the totals of each period of the
     * range, newest first. A Daily request without ToDate covers FromDate alone.
     */
    private Reply dashboard(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        LocalDate from = date(request.field("FromDate"));
        LocalDate to = blank(request.field("ToDate")) ? from : date(request.field("ToDate"));
        if (from == null || to == null) return Reply.json(400, Reply.error("FromDate and ToDate are dates (yyyy-MM-dd)."));
        String format = String.valueOf(request.field("Format"));
        JsonArray reply = new JsonArray();
        List<JsonObject> wallets = wallets(session.userName);
        for (int i = wallets.size() - 1; i >= 0; i--) {
            JsonObject wallet = wallets.get(i);
            JsonObject view = walletView(wallet);
            String walletNo = State.text(wallet, "CashFlowWalletNo");
            JsonArray periods = new JsonArray();
            if (format.equals("Daily")) {
                for (LocalDate day = to; !day.isBefore(from); day = day.minusDays(1)) {
                    JsonObject daily = new JsonObject();
                    daily.addProperty("Date", day.toString());
                    daily.addProperty("Day", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
                    JsonArray transactions = new JsonArray();
                    for (JsonObject transaction : transactions(session.userName)) {
                        if (State.text(transaction, "CashFlowWalletNo").equals(walletNo)
                                && State.text(transaction, "Date").equals(day.toString())) {
                            transactions.add(transactionView(transaction));
                        }
                    }
                    daily.add("DailyTransactions", transactions);
                    periods.add(daily);
                }
                view.add("WalletTransactionsDaily", periods);
            } else {
                String prefix = format.equals("Weekly") ? "Week" : format.equals("Monthly") ? "Month" : "Year";
                List<LocalDate[]> ranges = periods(from, to, format);
                for (int p = ranges.size() - 1; p >= 0; p--) {
                    LocalDate[] range = ranges.get(p);
                    JsonObject period = new JsonObject();
                    period.addProperty(prefix, periodName(range, format, p + 1));
                    period.addProperty("FromDate", range[0].toString());
                    period.addProperty("ToDate", range[1].toString());
                    BigDecimal[] totals = totals(session.userName, walletNo, range[0], range[1]);
                    period.addProperty(prefix + "Income", plain(totals[0]));
                    period.addProperty(prefix + "Expense", plain(totals[1]));
                    periods.add(period);
                }
                view.add("WalletTransactions" + (format.equals("Weekly") ? "Weekly" : format.equals("Monthly") ? "Monthly" : "Annually"), periods);
            }
            reply.add(view);
        }
        return Reply.json(reply);
    }

    /** APIKEY, FromDate, ToDate -> [CashFlowTransactionList]: the days of the range with transactions, newest first. */
    private Reply transactionList(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        LocalDate from = date(request.field("FromDate"));
        LocalDate to = date(request.field("ToDate"));
        if (from == null || to == null) return Reply.json(400, Reply.error("FromDate and ToDate are dates (yyyy-MM-dd)."));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject transaction : transactions(session.userName)) {
            LocalDate on = date(State.text(transaction, "Date"));
            if (on != null && !on.isBefore(from) && !on.isAfter(to)) found.add(transaction);
        }
        return Reply.json(byDate(session.userName, found));
    }

    /** APIKEY -> [CashFlowTransactionList]: the transactions marked important, by date, newest first. */
    private Reply important(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject transaction : transactions(session.userName)) {
            if ("1".equals(State.text(transaction, "IsImportant"))) found.add(transaction);
        }
        return Reply.json(byDate(session.userName, found));
    }

    /** APIKEY, WalletName, CashFlowWalletBackgroundNo, InitialBalance (absent: 0) -> StatusResponse. */
    private Reply createWallet(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        String name = trimmed(request.field("WalletName"));
        if (name.isEmpty()) return Reply.failed("Please fill in the wallet name.");
        BigDecimal initial = blank(request.field("InitialBalance")) ? BigDecimal.ZERO : amount(request.field("InitialBalance"));
        if (initial == null) return Reply.failed("The initial balance is not a number.");
        JsonObject wallet = new JsonObject();
        wallet.addProperty("CashFlowWalletNo", String.valueOf(next(state.cashFlowWallets, "CashFlowWalletNo")));
        wallet.addProperty("UserName", session.userName);
        wallet.addProperty("WalletName", name);
        wallet.addProperty("CashFlowWalletBackgroundNo", trimmed(request.field("CashFlowWalletBackgroundNo")));
        wallet.addProperty("InitialBalance", plain(initial));
        wallet.addProperty("CreatedOn", now());
        state.cashFlowWallets.add(wallet);
        return Reply.ok("Wallet created.");
    }

    /** APIKEY, CashFlowWalletNo, WalletName, CashFlowWalletBackgroundNo -> StatusResponse. */
    private Reply updateWallet(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject wallet = wallet(session.userName, request.field("CashFlowWalletNo"));
        if (wallet == null) return Reply.failed("The wallet was not found.");
        String name = trimmed(request.field("WalletName"));
        if (name.isEmpty()) return Reply.failed("Please fill in the wallet name.");
        wallet.addProperty("WalletName", name);
        wallet.addProperty("CashFlowWalletBackgroundNo", trimmed(request.field("CashFlowWalletBackgroundNo")));
        return Reply.ok("Wallet updated.");
    }

    /** APIKEY, CashFlowWalletNo -> StatusResponse; the wallet goes with its transactions and transfers. */
    private Reply deleteWallet(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject wallet = wallet(session.userName, request.field("CashFlowWalletNo"));
        if (wallet == null) return Reply.failed("The wallet was not found.");
        String walletNo = State.text(wallet, "CashFlowWalletNo");
        state.cashFlowWallets.remove(wallet);
        state.cashFlowTransactions.removeIf(t -> State.text(t, "CashFlowWalletNo").equals(walletNo));
        state.cashFlowTransfers.removeIf(t -> State.text(t, "FromWallet").equals(walletNo) || State.text(t, "ToWallet").equals(walletNo));
        return Reply.ok("Wallet deleted.");
    }

    /** APIKEY, FromWallet, ToWallet, Amount -> StatusResponse; refused over the source wallet's balance. */
    private Reply transfer(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject from = wallet(session.userName, request.field("FromWallet"));
        JsonObject to = wallet(session.userName, request.field("ToWallet"));
        if (from == null || to == null) return Reply.failed("The wallet was not found.");
        if (from == to) return Reply.failed("Please choose another wallet to transfer to.");
        BigDecimal amount = amount(request.field("Amount"));
        if (amount == null || amount.signum() <= 0) return Reply.failed("Please fill in the amount with a valid number.");
        if (balance(from).compareTo(amount) < 0) return Reply.failed(NOT_ENOUGH_BALANCE);
        JsonObject transfer = new JsonObject();
        transfer.addProperty("FromWallet", State.text(from, "CashFlowWalletNo"));
        transfer.addProperty("ToWallet", State.text(to, "CashFlowWalletNo"));
        transfer.addProperty("Amount", plain(amount));
        transfer.addProperty("UserName", session.userName);
        transfer.addProperty("CreatedOn", now());
        state.cashFlowTransfers.add(transfer);
        return Reply.ok("Balance transferred.");
    }

    /** APIKEY, CashFlowTransactionTypeNo, CashFlowCategoryNo, Date, CashFlowWalletNo, Amount, Description, IsImportant. */
    private Reply createTransaction(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject transaction = new JsonObject();
        String refusal = fill(session, transaction, request);
        if (refusal != null) return Reply.failed(refusal);
        transaction.addProperty("CashFlowTransactionNo", String.valueOf(next(state.cashFlowTransactions, "CashFlowTransactionNo")));
        transaction.addProperty("CompanyID", companyId(session));
        transaction.addProperty("CreatedBy", session.userName);
        transaction.addProperty("CreatedOn", now());
        state.cashFlowTransactions.add(transaction);
        return Reply.ok("Transaction created.");
    }

    /** The fields of createCashFlowTransaction plus CashFlowTransactionNo. */
    private Reply editTransaction(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject transaction = transaction(session.userName, request.field("CashFlowTransactionNo"));
        if (transaction == null) return Reply.failed("The transaction was not found.");
        JsonObject edited = transaction.deepCopy();
        String refusal = fill(session, edited, request);
        if (refusal != null) return Reply.failed(refusal);
        edited.addProperty("UpdateBy", session.userName);
        edited.addProperty("UpdateOn", now());
        state.cashFlowTransactions.set(state.cashFlowTransactions.indexOf(transaction), edited);
        return Reply.ok("Transaction updated.");
    }

    /** APIKEY, CashFlowTransactionNo -> StatusResponse. */
    private Reply deleteTransaction(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject transaction = transaction(session.userName, request.field("CashFlowTransactionNo"));
        if (transaction == null) return Reply.failed("The transaction was not found.");
        state.cashFlowTransactions.remove(transaction);
        return Reply.ok("Transaction deleted.");
    }

    /** APIKEY -> CashFlowCategoryData: the employee's income and expense categories. */
    private Reply categories(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(categoryData(session.userName));
    }

    /** APIKEY, CashFlowTransactionTypeNo, CategoryName -> CashFlowCategoryResponse with the lists as they now are. */
    private Reply createCategory(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        String type = trimmed(request.field("CashFlowTransactionTypeNo"));
        String name = trimmed(request.field("CategoryName"));
        if (!type.equals(INCOME) && !type.equals(EXPENSE)) return categoryReply(session, "The transaction type is unknown.", null);
        if (name.isEmpty()) return categoryReply(session, "Please fill in the category name.", null);
        JsonObject category = new JsonObject();
        category.addProperty("CashFlowCategoryNo", String.valueOf(next(state.cashFlowCategories, "CashFlowCategoryNo")));
        category.addProperty("CompanyID", companyId(session));
        category.addProperty("UserName", session.userName);
        category.addProperty("CashFlowTransactionTypeNo", type);
        category.addProperty("CategoryName", name);
        category.addProperty("CreatedBy", session.userName);
        category.addProperty("CreatedOn", now());
        state.cashFlowCategories.add(category);
        return categoryReply(session, "0", "Category created.");
    }

    /** APIKEY, CashFlowCategoryNo, CategoryName -> CashFlowCategoryResponse. */
    private Reply updateCategory(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject category = category(session.userName, request.field("CashFlowCategoryNo"));
        if (category == null) return categoryReply(session, "The category was not found.", null);
        String name = trimmed(request.field("CategoryName"));
        if (name.isEmpty()) return categoryReply(session, "Please fill in the category name.", null);
        category.addProperty("CategoryName", name);
        category.addProperty("UpdateBy", session.userName);
        category.addProperty("UpdateOn", now());
        return categoryReply(session, "0", "Category updated.");
    }

    /** APIKEY, CashFlowCategoryNo -> CashFlowCategoryResponse; a category that transactions use stays. */
    private Reply deleteCategory(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject category = category(session.userName, request.field("CashFlowCategoryNo"));
        if (category == null) return categoryReply(session, "The category was not found.", null);
        for (JsonObject transaction : transactions(session.userName)) {
            if (State.text(transaction, "CashFlowCategoryNo").equals(State.text(category, "CashFlowCategoryNo"))) {
                return categoryReply(session, "This category is used by transactions and cannot be deleted.", null);
            }
        }
        state.cashFlowCategories.remove(category);
        return categoryReply(session, "0", "Category deleted.");
    }

    /**
     * APIKEY, FromDate, ToDate, CashFlowWalletNo[], CashFlowTransactionTypeNo, CashFlowCategoryNo[], ReportType
     * ("period", with Format: [CashFlowPeriodStatistic] of each period of the range; "category":
     * [CashFlowCategoryStatistic], the amount of each category). Absent lists and type mean all.
     */
    private Reply report(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        if (session == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        LocalDate from = date(request.field("FromDate"));
        LocalDate to = date(request.field("ToDate"));
        if (from == null || to == null) return Reply.json(400, Reply.error("FromDate and ToDate are dates (yyyy-MM-dd)."));
        List<JsonObject> chosen = new ArrayList<>();
        List<String> walletNos = request.fields("CashFlowWalletNo[]");
        List<String> categoryNos = request.fields("CashFlowCategoryNo[]");
        String type = trimmed(request.field("CashFlowTransactionTypeNo"));
        for (JsonObject transaction : transactions(session.userName)) {
            LocalDate on = date(State.text(transaction, "Date"));
            if (on == null || on.isBefore(from) || on.isAfter(to)) continue;
            if (!walletNos.isEmpty() && !walletNos.contains(State.text(transaction, "CashFlowWalletNo"))) continue;
            if (!categoryNos.isEmpty() && !categoryNos.contains(State.text(transaction, "CashFlowCategoryNo"))) continue;
            if (!type.isEmpty() && !type.equals(State.text(transaction, "CashFlowTransactionTypeNo"))) continue;
            chosen.add(transaction);
        }
        JsonArray reply = new JsonArray();
        if ("category".equals(request.field("ReportType"))) {
            Map<String, BigDecimal> amounts = new LinkedHashMap<>();
            for (JsonObject transaction : chosen) {
                amounts.merge(State.text(transaction, "CashFlowCategoryNo"), amount(State.text(transaction, "Amount")), BigDecimal::add);
            }
            for (Map.Entry<String, BigDecimal> entry : amounts.entrySet()) {
                JsonObject category = category(session.userName, entry.getKey());
                JsonObject statistic = new JsonObject();
                statistic.addProperty("CashFlowCategoryNo", entry.getKey());
                statistic.addProperty("CategoryName", category == null ? "" : State.text(category, "CategoryName"));
                statistic.addProperty("CashFlowTransactionTypeNo", category == null ? "" : State.text(category, "CashFlowTransactionTypeNo"));
                statistic.addProperty("Amount", plain(entry.getValue()));
                reply.add(statistic);
            }
            return Reply.json(reply);
        }
        String format = String.valueOf(request.field("Format"));
        List<LocalDate[]> ranges = periods(from, to, format);
        for (int p = 0; p < ranges.size(); p++) {
            LocalDate[] range = ranges.get(p);
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal expense = BigDecimal.ZERO;
            for (JsonObject transaction : chosen) {
                LocalDate on = date(State.text(transaction, "Date"));
                if (on.isBefore(range[0]) || on.isAfter(range[1])) continue;
                if (INCOME.equals(State.text(transaction, "CashFlowTransactionTypeNo"))) income = income.add(amount(State.text(transaction, "Amount")));
                else expense = expense.add(amount(State.text(transaction, "Amount")));
            }
            JsonObject statistic = new JsonObject();
            statistic.addProperty("No", periodName(range, format, p + 1));
            statistic.addProperty("FromDate", range[0].toString());
            statistic.addProperty("ToDate", range[1].toString());
            statistic.addProperty("Income", plain(income));
            statistic.addProperty("Expense", plain(expense));
            reply.add(statistic);
        }
        return Reply.json(reply);
    }

    /** Sets the posted transaction fields on it; a refusal's text, or null when they are fine. */
    private String fill(State.Session session, JsonObject transaction, Request request) {
        String type = trimmed(request.field("CashFlowTransactionTypeNo"));
        if (!type.equals(INCOME) && !type.equals(EXPENSE)) return "The transaction type is unknown.";
        JsonObject wallet = wallet(session.userName, request.field("CashFlowWalletNo"));
        if (wallet == null) return "The wallet was not found.";
        JsonObject category = category(session.userName, request.field("CashFlowCategoryNo"));
        if (category == null || !State.text(category, "CashFlowTransactionTypeNo").equals(type)) return "Please choose a category.";
        BigDecimal amount = amount(request.field("Amount"));
        if (amount == null || amount.signum() <= 0) return "Please fill in the amount with a valid number.";
        LocalDate on = date(request.field("Date"));
        if (on == null) return "The date is not valid.";
        transaction.addProperty("CashFlowTransactionTypeNo", type);
        transaction.addProperty("CashFlowCategoryNo", State.text(category, "CashFlowCategoryNo"));
        transaction.addProperty("CashFlowWalletNo", State.text(wallet, "CashFlowWalletNo"));
        transaction.addProperty("Date", on.toString());
        transaction.addProperty("Amount", plain(amount));
        transaction.addProperty("Description", trimmed(request.field("Description")));
        transaction.addProperty("IsImportant", "1".equals(request.field("IsImportant")) ? "1" : "0");
        transaction.addProperty("UserName", session.userName);
        return null;
    }

    private JsonArray byDate(String userName, List<JsonObject> found) {
        found.sort((a, b) -> State.text(b, "Date").compareTo(State.text(a, "Date")));
        JsonArray reply = new JsonArray();
        Map<String, Map<String, JsonArray>> days = new LinkedHashMap<>();
        for (JsonObject transaction : found) {
            days.computeIfAbsent(State.text(transaction, "Date"), d -> new LinkedHashMap<>())
                    .computeIfAbsent(State.text(transaction, "CashFlowWalletNo"), w -> new JsonArray())
                    .add(transactionView(transaction));
        }
        for (Map.Entry<String, Map<String, JsonArray>> day : days.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("Date", day.getKey());
            JsonArray wallets = new JsonArray();
            for (Map.Entry<String, JsonArray> entry : day.getValue().entrySet()) {
                JsonObject wallet = new JsonObject();
                wallet.addProperty("CashFlowWalletNo", entry.getKey());
                wallet.addProperty("WalletName", State.text(wallet(userName, entry.getKey()), "WalletName"));
                wallet.add("Transactions", entry.getValue());
                wallets.add(wallet);
            }
            item.add("Wallets", wallets);
            reply.add(item);
        }
        return reply;
    }

    /** CashFlowDashboard without its transactions. */
    private JsonObject walletView(JsonObject wallet) {
        JsonObject view = new JsonObject();
        view.add("CashFlowWalletNo", wallet.get("CashFlowWalletNo"));
        view.add("WalletName", wallet.get("WalletName"));
        view.add("CashFlowWalletBackgroundNo", wallet.get("CashFlowWalletBackgroundNo"));
        view.add("CreatedOn", wallet.get("CreatedOn"));
        view.addProperty("WalletBalance", plain(balance(wallet)));
        return view;
    }

    /** CashFlowTransaction: the stored one with its type's, category's and wallet's names. */
    private JsonObject transactionView(JsonObject transaction) {
        JsonObject view = transaction.deepCopy();
        view.remove("UserName");
        String userName = State.text(transaction, "UserName");
        view.addProperty("CashFlowTransactionTypeName", INCOME.equals(State.text(transaction, "CashFlowTransactionTypeNo")) ? "Income" : "Expense");
        JsonObject category = category(userName, State.text(transaction, "CashFlowCategoryNo"));
        view.addProperty("CategoryName", category == null ? "" : State.text(category, "CategoryName"));
        JsonObject wallet = wallet(userName, State.text(transaction, "CashFlowWalletNo"));
        view.addProperty("WalletName", wallet == null ? "" : State.text(wallet, "WalletName"));
        view.addProperty("CashFlowWalletBackgroundNo", wallet == null ? "" : State.text(wallet, "CashFlowWalletBackgroundNo"));
        view.addProperty("WalletCreatedOn", wallet == null ? "" : State.text(wallet, "CreatedOn"));
        return view;
    }

    /** error "0" with the success text the app shows, or the refusal's text as error. */
    private Reply categoryReply(State.Session session, String error, String success) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("success", success);
        reply.add("data", categoryData(session.userName));
        return Reply.json(reply);
    }

    private JsonObject categoryData(String userName) {
        JsonArray incomes = new JsonArray();
        JsonArray expenses = new JsonArray();
        for (JsonObject category : state.cashFlowCategories) {
            if (!State.text(category, "UserName").equals(userName)) continue;
            JsonObject view = category.deepCopy();
            view.remove("UserName");
            (INCOME.equals(State.text(category, "CashFlowTransactionTypeNo")) ? incomes : expenses).add(view);
        }
        JsonObject data = new JsonObject();
        data.add("IncomeList", incomes);
        data.add("ExpenseList", expenses);
        return data;
    }

    /** InitialBalance + incomes - expenses + transfers in - transfers out. */
    BigDecimal balance(JsonObject wallet) {
        String walletNo = State.text(wallet, "CashFlowWalletNo");
        String userName = State.text(wallet, "UserName");
        BigDecimal[] totals = totals(userName, walletNo, null, null);
        BigDecimal balance = amount(State.text(wallet, "InitialBalance"));
        balance = (balance == null ? BigDecimal.ZERO : balance).add(totals[0]).subtract(totals[1]);
        for (JsonObject transfer : state.cashFlowTransfers) {
            if (State.text(transfer, "ToWallet").equals(walletNo)) balance = balance.add(amount(State.text(transfer, "Amount")));
            if (State.text(transfer, "FromWallet").equals(walletNo)) balance = balance.subtract(amount(State.text(transfer, "Amount")));
        }
        return balance;
    }

    /** [income, expense] of a wallet's transactions, within from..to when given. */
    private BigDecimal[] totals(String userName, String walletNo, LocalDate from, LocalDate to) {
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal expense = BigDecimal.ZERO;
        for (JsonObject transaction : transactions(userName)) {
            if (!State.text(transaction, "CashFlowWalletNo").equals(walletNo)) continue;
            LocalDate on = date(State.text(transaction, "Date"));
            if (from != null && (on == null || on.isBefore(from) || on.isAfter(to))) continue;
            BigDecimal amount = amount(State.text(transaction, "Amount"));
            if (amount == null) continue;
            if (INCOME.equals(State.text(transaction, "CashFlowTransactionTypeNo"))) income = income.add(amount);
            else expense = expense.add(amount);
        }
        return new BigDecimal[]{income, expense};
    }

    /** The periods of the format that meet from..to, each cut to the range, oldest first (Daily: each day). */
    private static List<LocalDate[]> periods(LocalDate from, LocalDate to, String format) {
        List<LocalDate[]> ranges = new ArrayList<>();
        LocalDate start = from;
        while (!start.isAfter(to)) {
            LocalDate end;
            switch (format) {
                case "Weekly": end = start.with(DayOfWeek.SUNDAY); break;
                case "Monthly": end = start.withDayOfMonth(start.lengthOfMonth()); break;
                case "Annually": end = start.withDayOfYear(start.lengthOfYear()); break;
                default: end = start;
            }
            if (end.isAfter(to)) end = to;
            ranges.add(new LocalDate[]{start, end});
            start = end.plusDays(1);
        }
        return ranges;
    }

    private static String periodName(LocalDate[] range, String format, int index) {
        switch (format) {
            case "Weekly": return "Week " + index;
            case "Monthly": return range[0].getMonth().getDisplayName(TextStyle.FULL, Locale.US) + " " + range[0].getYear();
            case "Annually": return String.valueOf(range[0].getYear());
            default: return range[0].toString();
        }
    }

    private List<JsonObject> wallets(String userName) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject wallet : state.cashFlowWallets) {
            if (State.text(wallet, "UserName").equals(userName)) result.add(wallet);
        }
        return result;
    }

    private List<JsonObject> transactions(String userName) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject transaction : state.cashFlowTransactions) {
            if (State.text(transaction, "UserName").equals(userName)) result.add(transaction);
        }
        return result;
    }

    private JsonObject wallet(String userName, String walletNo) {
        for (JsonObject wallet : wallets(userName)) {
            if (State.text(wallet, "CashFlowWalletNo").equals(walletNo)) return wallet;
        }
        return null;
    }

    private JsonObject transaction(String userName, String transactionNo) {
        for (JsonObject transaction : transactions(userName)) {
            if (State.text(transaction, "CashFlowTransactionNo").equals(transactionNo)) return transaction;
        }
        return null;
    }

    private JsonObject category(String userName, String categoryNo) {
        for (JsonObject category : state.cashFlowCategories) {
            if (State.text(category, "UserName").equals(userName) && State.text(category, "CashFlowCategoryNo").equals(categoryNo)) return category;
        }
        return null;
    }

    private static int next(List<JsonObject> items, String key) {
        int max = 0;
        for (JsonObject item : items) {
            String no = State.text(item, key);
            if (no.matches("\\d{1,9}")) max = Math.max(max, Integer.parseInt(no));
        }
        return max + 1;
    }

    private String companyId(State.Session session) {
        return State.text(state.employees.get(session.userName), "CompanyID");
    }

    private String now() {
        return AccountEndpoints.now(state, null).format(DATE_TIME);
    }

    private static LocalDate date(String value) {
        if (value == null) return null;
        try {
            return LocalDate.parse(value.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static BigDecimal amount(String value) {
        if (value == null) return null;
        try {
            return new BigDecimal(value.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String trimmed(String value) {
        return value == null ? "" : value.trim();
    }

    private static String plain(BigDecimal number) {
        return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
    }
}
