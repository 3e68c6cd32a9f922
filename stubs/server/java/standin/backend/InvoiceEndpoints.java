// Invoice endpoints of the stand-in for the app's backend: the company's invoicing package, the invoice dashboard,
// invoices (list, create, update, payments, mark paid, payment link, PDF preview), clients, products and the invoice
// template (for tests and local runs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Written from app/ext/ApiService.kt (getInvoicingLatestPackages, getInvoiceDashboard, getInvoices, createInvoice,
 * updateInvoice, updateInvoicePayment, markInvoicePaid, cancelPaymentLink, getFeeInfo, previewInvoice,
 * previewInvoiceData, getLastInvoiceId, getClientInvoices, createClientInvoice, getProductInvoices, getInvoiceTemplate)
 * and the replies InvoicePackage, InvoiceDashboardResponse, InvoiceResponse, InvoiceClientResponse,
 * InvoiceProductResponse, InvoiceTemplateResponse, InvoiceLastIdResponse, StatusResponse and StatusResponseInvoice.
 * Invoices, clients, products and templates belong to a company (CompanyID); an employee sees their company's. An
 * invoice is stored with its posted lines (ProductList), additional taxes (AddtionalTaxList) and payments
 * (PaymentList); its amounts are worked out here from them, as the invoice form does: a line's TotalPrice is
 * Price x Qty plus its tax percent less its discount percent (of Price x Qty); SubTotal is the sum of the lines; the
 * invoice-wide discount (DiscountTypeID "2": a percent of SubTotal where DiscountValueID is "1", else an amount) and
 * Adjustment are taken off; the invoice-wide tax (TaxTypeID "2": a percent of SubTotal), each additional tax (a
 * percent of SubTotal) and Shipping are added. TotalPaid is the sum of the payments, Balance = TotalAmount - TotalPaid,
 * and IsPaid is "1" once nothing is left. The package check works as the KPI one (KpiEndpoints): the latest package
 * by PackageActivatedDate with its DaysLeft; the other invoice endpoints answer only while it runs. An unknown or
 * logged-out APIKEY gets HTTP 401 where the reply has no `error` key, else that error.
 */
final class InvoiceEndpoints {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
    /** How many invoices each dashboard list holds, and how many months the sales chart covers. */
    private static final int DASHBOARD = 5;
    private static final int MONTHS = 6;
    private static final String NO_PACKAGE = "Your company has no invoice package.";

    private final State state;

    private InvoiceEndpoints(State state) {
        this.state = state;
    }

    static void register(StandInBackend backend) {
        InvoiceEndpoints api = new InvoiceEndpoints(backend.state);
        // The seeded invoices hold their lines, taxes and payments; their amounts are worked out as for a posted one.
        for (JsonObject invoice : backend.state.invoices) total(invoice);
        backend.route("POST", "/api/getInvoicingLatestPackage", api::latestPackage);
        backend.route("POST", "/api/getAllDataInvoiceDashboard", api::dashboard);
        backend.route("POST", "/api/getInvoicev2", api::invoices);
        backend.route("POST", "/api/getLastInvoiceId", api::lastInvoiceId);
        backend.route("POST", "/api/createInvoicev3", api::createInvoice);
        backend.route("POST", "/api/updateInvoicev3", api::updateInvoice);
        backend.route("POST", "/api/updateInvoicePayment", api::updatePayment);
        backend.route("POST", "/api/updateInvoiceMakePaid", api::makePaid);
        backend.route("POST", "/api/cancelPaymentLink", api::cancelPaymentLink);
        backend.route("POST", "/api/getFeeInfo", api::feeInfo);
        backend.route("POST", "/api/previewInvoice", api::preview);
        backend.route("POST", "/api/previewDataInvoicev2", api::previewStored);
        backend.route("POST", "/api/getClientInvoice", api::clients);
        backend.route("POST", "/api/createClientInvoicev2", api::createClient);
        backend.route("POST", "/api/getProductInvoice", api::products);
        backend.route("POST", "/api/getInvoiceTemplate", api::template);
    }

    /** APIKEY -> [InvoicePackage]: the latest invoicing package of the employee's company with its DaysLeft. */
    private Reply latestPackage(Request request) {
        return KpiEndpoints.latestPackage(state, state.invoicePackages, request);
    }

    /**
     * APIKEY -> InvoiceDashboardResponse: the newest invoices, the unpaid ones due from today on (soonest first) and
     * those past their DueDate (oldest first), {@value #DASHBOARD} each; the clients and products; the sales (sum of
     * TotalAmount by DateTransaction) of the last {@value #MONTHS} months, the current month first.
     */
    private Reply dashboard(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        if (!packageRuns(employee)) return Reply.json(403, Reply.error(NO_PACKAGE));
        String today = now().toLocalDate().toString();
        List<JsonObject> invoices = invoicesOf(employee);
        List<JsonObject> due = new ArrayList<>();
        List<JsonObject> overdue = new ArrayList<>();
        for (JsonObject invoice : invoices) {
            String dueDate = State.text(invoice, "DueDate");
            if ("1".equals(State.text(invoice, "IsPaid")) || dueDate.isEmpty()) continue;
            (dueDate.compareTo(today) < 0 ? overdue : due).add(invoice);
        }
        due.sort(Comparator.comparing((JsonObject invoice) -> State.text(invoice, "DueDate")));
        overdue.sort(Comparator.comparing((JsonObject invoice) -> State.text(invoice, "DueDate")));
        JsonObject reply = new JsonObject();
        reply.add("RecentInvoiceList", invoiceViews(invoices.subList(0, Math.min(DASHBOARD, invoices.size())), request));
        reply.add("DueDateInvoiceList", invoiceViews(due.subList(0, Math.min(DASHBOARD, due.size())), request));
        reply.add("OverdueInvoiceList", invoiceViews(overdue.subList(0, Math.min(DASHBOARD, overdue.size())), request));
        reply.add("ClientInvoiceList", clientViews(employee, request));
        reply.add("ProductInvoiceList", State.array(ofCompany(state.invoiceProducts, employee)));
        JsonArray sales = new JsonArray();
        YearMonth month = YearMonth.from(now());
        for (int i = 0; i < MONTHS; i++, month = month.minusMonths(1)) {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject invoice : invoices) {
                if (State.text(invoice, "DateTransaction").startsWith(month.toString())) {
                    total = total.add(number(State.text(invoice, "TotalAmount")));
                }
            }
            JsonObject sale = new JsonObject();
            sale.addProperty("Mounth", month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            sale.addProperty("Year", String.valueOf(month.getYear()));
            sale.addProperty("TotalSales", plain(total));
            sales.add(sale);
        }
        reply.add("TotalSaleAmount", sales);
        return Reply.json(reply);
    }

    /** APIKEY, IsCompanyApp -> [InvoiceResponse]: the company's invoices, newest first. */
    private Reply invoices(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        if (!packageRuns(employee)) return Reply.json(403, Reply.error(NO_PACKAGE));
        return Reply.json(invoiceViews(invoicesOf(employee), request));
    }

    /** APIKEY -> InvoiceLastIdResponse: the template's Prefix and the number after the highest PrefixNo the company used. */
    private Reply lastInvoiceId(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        if (!packageRuns(employee)) return Reply.json(403, Reply.error(NO_PACKAGE));
        long last = 0;
        for (JsonObject invoice : invoicesOf(employee)) {
            String prefixNo = State.text(invoice, "PrefixNo");
            if (prefixNo.matches("\\d{1,18}")) last = Math.max(last, Long.parseLong(prefixNo));
        }
        JsonObject reply = new JsonObject();
        // The app puts LastNumber into the new invoice's number field as it comes: it is the number to use next.
        reply.addProperty("LastNumber", String.format("%04d", last + 1));
        JsonObject template = templateOf(employee);
        reply.addProperty("Prefix", template == null ? "" : State.text(template, "Prefix"));
        return Reply.json(reply);
    }

    /**
     * The invoice form (ClientID, DateTransaction, InvoiceID, the invoice-wide discount and tax, Shipping, Adjustment,
     * the lines, additional taxes and payments, DueDate, Ref1-3, Header, Footer, Remarks, InternalNote, SignatureID,
     * Prefix, PrefixNo, IsGeneratePaymentLink) -> StatusResponseInvoice; a new invoice with the next
     * InvoiceTransactionID. The data holds the payment link when one was asked for.
     */
    private Reply createInvoice(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        if (!packageRuns(employee)) return Reply.failed(NO_PACKAGE);
        String refused = refusal(request, employee, null);
        if (refused != null) return Reply.failed(refused);
        JsonObject invoice = new JsonObject();
        int next = 1;
        for (JsonObject stored : state.invoices) next = Math.max(next, Integer.parseInt(State.text(stored, "InvoiceTransactionID")) + 1);
        invoice.addProperty("InvoiceTransactionID", String.valueOf(next));
        invoice.add("CompanyID", employee.get("CompanyID"));
        invoice.add("EmployeeNo", employee.get("EmployeeNo"));
        invoice.add("CreatedBy", employee.get("UserName"));
        invoice.addProperty("CreatedOn", now().format(DATE_TIME));
        fill(invoice, request);
        state.invoices.add(invoice);
        return Reply.json(saved(invoice, "Invoice created."));
    }

    /** The invoice form as for createInvoicev3 plus InvoiceTransactionID -> StatusResponseInvoice. */
    private Reply updateInvoice(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        if (!packageRuns(employee)) return Reply.failed(NO_PACKAGE);
        JsonObject invoice = invoice(employee, request.field("InvoiceTransactionID"));
        if (invoice == null) return Reply.failed("Invoice not found.");
        String refused = refusal(request, employee, invoice);
        if (refused != null) return Reply.failed(refused);
        invoice.add("UpdateBy", employee.get("UserName"));
        invoice.addProperty("UpdateOn", now().format(DATE_TIME));
        fill(invoice, request);
        return Reply.json(saved(invoice, "Invoice updated."));
    }

    /** APIKEY, InvoiceTransactionID, PaymentAmountList[], PaymentDescList[], PaymentDateList[] -> StatusResponse. */
    private Reply updatePayment(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject invoice = invoice(employee, request.field("InvoiceTransactionID"));
        if (invoice == null) return Reply.failed("Invoice not found.");
        invoice.add("PaymentList", payments(request, invoice));
        total(invoice);
        if (number(State.text(invoice, "Balance")).signum() < 0) {
            return Reply.failed("The payments are more than the invoice's total.");
        }
        return Reply.ok("Payment saved.");
    }

    /** APIKEY, InvoiceTransactionID -> StatusResponse: what is left to pay is recorded as paid today. */
    private Reply makePaid(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject invoice = invoice(employee, request.field("InvoiceTransactionID"));
        if (invoice == null) return Reply.failed("Invoice not found.");
        BigDecimal balance = number(State.text(invoice, "Balance"));
        if (balance.signum() > 0) {
            JsonObject payment = payment(invoice, plain(balance), "Paid in full", now().toLocalDate().toString());
            invoice.getAsJsonArray("PaymentList").add(payment);
            total(invoice);
        }
        return Reply.ok("Invoice paid.");
    }

    /** APIKEY, InvoiceTransactionID -> StatusResponse: the invoice's payment link is cancelled. */
    private Reply cancelPaymentLink(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        JsonObject invoice = invoice(employee, request.field("InvoiceTransactionID"));
        if (invoice == null) return Reply.failed("Invoice not found.");
        if (!"1".equals(State.text(invoice, "IsGeneratePaymentLink"))) return Reply.failed("The invoice has no payment link.");
        invoice.addProperty("IsGeneratePaymentLink", "0");
        invoice.remove("UrlPaymentLink");
        return Reply.ok("Payment link cancelled.");
    }

    /** APIKEY -> the payment link's terms with the fee from the company's template (a JSON string). */
    private Reply feeInfo(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject template = templateOf(employee);
        String fee = template == null ? "0" : State.text(template, "PaymentLinkFee");
        return Reply.json(new JsonPrimitive("The client pays online through the payment link. A fee of " + fee
                + " per paid invoice is taken from the payment."));
    }

    /** The invoice form as posted (not stored) -> its PDF. */
    private Reply preview(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject invoice = new JsonObject();
        invoice.add("CompanyID", employee.get("CompanyID"));
        fill(invoice, request);
        return Reply.file("application/pdf", pdf(view(invoice, request)));
    }

    /** APIKEY, InvoiceTransactionID -> the stored invoice's PDF. */
    private Reply previewStored(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject invoice = invoice(employee, request.field("InvoiceTransactionID"));
        if (invoice == null) return Reply.notFound("invoice " + request.field("InvoiceTransactionID"));
        return Reply.file("application/pdf", pdf(view(invoice, request)));
    }

    /** APIKEY, IsCompanyApp -> [InvoiceClientResponse]: the company's clients by name, each with its invoices. */
    private Reply clients(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(clientViews(employee, request));
    }

    /** A client's fields (CompanyClientName ... CompanyClientLongitude), EmployeeNo, Date -> StatusResponse. */
    private Reply createClient(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.failed(AccountEndpoints.SESSION_ENDED);
        String name = request.field("CompanyClientName");
        if (name == null || name.trim().isEmpty()) return Reply.failed("The client's name is required.");
        JsonObject client = new JsonObject();
        int next = 1;
        for (JsonObject stored : state.invoiceClients) next = Math.max(next, Integer.parseInt(State.text(stored, "ClientID")) + 1);
        client.addProperty("ClientID", String.valueOf(next));
        client.add("CompanyID", employee.get("CompanyID"));
        client.add("EmployeeNo", employee.get("EmployeeNo"));
        for (String key : new String[] {"Date", "CompanyClientName", "CompanyClientAddress", "CompanyClientPhone",
                "CompanyClientPersonName", "CompanyClientPersonEmail", "CompanyClientPersonPhone",
                "CompanyClientLatitude", "CompanyClientLongitude"}) {
            client.addProperty(key, request.field(key));
        }
        client.add("CreatedBy", employee.get("UserName"));
        client.addProperty("CreatedOn", now().format(DATE_TIME));
        state.invoiceClients.add(client);
        return Reply.ok("Client saved.");
    }

    /** APIKEY, IsCompanyApp -> [InvoiceProductResponse]: the company's products. */
    private Reply products(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        return Reply.json(State.array(ofCompany(state.invoiceProducts, employee)));
    }

    /** APIKEY -> InvoiceTemplateResponse: the company's template (prefix, discount and tax types, taxes, texts). */
    private Reply template(Request request) {
        JsonObject employee = employee(request);
        if (employee == null) return Reply.json(401, Reply.error(AccountEndpoints.SESSION_ENDED));
        JsonObject template = templateOf(employee);
        if (template == null) return Reply.notFound("invoice template");
        JsonObject view = template.deepCopy();
        view.remove("PaymentLinkFee");
        String logo = State.text(template, "MediaID");
        if (logo.matches("\\d{1,9}") && state.uploads.get(Integer.valueOf(logo)) != null) {
            view.addProperty("LogoMediaPath", request.baseUrl() + state.uploads.get(Integer.valueOf(logo)).path());
        }
        return Reply.json(view);
    }

    /** The first fault of a posted invoice that the backend refuses, or null. */
    private String refusal(Request request, JsonObject employee, JsonObject editing) {
        if (client(employee, request.field("ClientID")) == null) return "Choose a client.";
        if (request.fields("Price[]").isEmpty()) return "Add a product.";
        try {
            LocalDate.parse(String.valueOf(request.field("DateTransaction")));
        } catch (DateTimeParseException e) {
            return "The invoice date is a date (yyyy-MM-dd).";
        }
        for (JsonObject invoice : invoicesOf(employee)) {
            if (invoice != editing && State.text(invoice, "InvoiceID").equals(request.field("InvoiceID"))) {
                return "Invoice number " + request.field("InvoiceID") + " is already used.";
            }
        }
        return null;
    }

    /** Stores the posted form into the invoice and works out its amounts. */
    private void fill(JsonObject invoice, Request request) {
        for (String key : new String[] {"ClientID", "DateTransaction", "InvoiceID", "Discount", "TaxName", "Tax",
                "Shipping", "Adjustment", "Remarks", "InternalNote", "Header", "Footer", "SignatureID", "DueDate",
                "Ref1", "Ref2", "Ref3", "DiscountTypeID", "DiscountValueID", "TaxTypeID", "Prefix", "PrefixNo"}) {
            invoice.addProperty(key, request.field(key));
        }
        JsonArray lines = new JsonArray();
        List<String> prices = request.fields("Price[]");
        for (int i = 0; i < prices.size(); i++) {
            JsonObject line = new JsonObject();
            String productId = item(request, "ProductID[]", i);
            line.addProperty("ProductID", productId);
            line.addProperty("ProductName", item(request, "ProductName[]", i));
            line.addProperty("Price", prices.get(i));
            line.addProperty("Qty", item(request, "Qty[]", i));
            line.addProperty("ProductDiscountPercent", item(request, "ProductDiscountPercent[]", i));
            line.addProperty("ProductTaxPercent", item(request, "ProductTaxPercent[]", i));
            line.addProperty("Unit", item(request, "Unit[]", i).trim());
            line.addProperty("Description", item(request, "Description[]", i).trim());
            for (JsonObject product : state.invoiceProducts) {
                if (State.text(product, "ProductID").equals(productId)) line.add("ProductCode", product.get("ProductCode"));
            }
            lines.add(line);
        }
        invoice.add("ProductList", lines);
        JsonArray taxes = new JsonArray();
        List<String> names = request.fields("AdditionalTaxName[]");
        for (int i = 0; i < names.size(); i++) {
            JsonObject tax = new JsonObject();
            tax.addProperty("AdditionalTaxName", names.get(i));
            tax.addProperty("Tax", item(request, "TaxList[]", i));
            taxes.add(tax);
        }
        invoice.add("AddtionalTaxList", taxes);
        invoice.add("PaymentList", payments(request, invoice));
        String link = request.field("IsGeneratePaymentLink");
        if (link != null) invoice.addProperty("IsGeneratePaymentLink", "1".equals(link) ? "1" : "0");
        total(invoice);
        if ("1".equals(State.text(invoice, "IsGeneratePaymentLink")) && State.text(invoice, "UrlPaymentLink").isEmpty()
                && invoice.has("InvoiceTransactionID")) {
            invoice.addProperty("UrlPaymentLink", request.baseUrl() + "pay/" + State.text(invoice, "InvoiceTransactionID"));
        }
    }

    /** The PaymentAmountList[], PaymentDescList[] and PaymentDateList[] posted, as the invoice's PaymentList. */
    private JsonArray payments(Request request, JsonObject invoice) {
        JsonArray payments = new JsonArray();
        List<String> amounts = request.fields("PaymentAmountList[]");
        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i).trim().isEmpty()) continue;
            JsonObject payment = payment(invoice, amounts.get(i), item(request, "PaymentDescList[]", i), item(request, "PaymentDateList[]", i));
            payment.addProperty("PaymentID", String.valueOf(Integer.parseInt(State.text(payment, "PaymentID")) + payments.size()));
            payments.add(payment);
        }
        return payments;
    }

    private JsonObject payment(JsonObject invoice, String amount, String description, String date) {
        int next = 1;
        for (JsonObject stored : state.invoices) {
            for (JsonObject payment : objects(stored, "PaymentList")) {
                next = Math.max(next, Integer.parseInt(State.text(payment, "PaymentID")) + 1);
            }
        }
        for (JsonObject payment : objects(invoice, "PaymentList")) next = Math.max(next, Integer.parseInt(State.text(payment, "PaymentID")) + 1);
        JsonObject payment = new JsonObject();
        payment.addProperty("PaymentID", String.valueOf(next));
        payment.add("InvoiceTransactionID", invoice.get("InvoiceTransactionID"));
        payment.addProperty("Amount", plain(number(amount)));
        payment.addProperty("Description", description);
        payment.addProperty("Date", date);
        return payment;
    }

    /** Works out the lines' amounts, SubTotal, the discount, taxes, TotalAmount, TotalPaid, Balance and IsPaid. */
    private static void total(JsonObject invoice) {
        BigDecimal subTotal = BigDecimal.ZERO;
        for (JsonObject line : objects(invoice, "ProductList")) {
            BigDecimal gross = number(State.text(line, "Price")).multiply(number(State.text(line, "Qty")));
            BigDecimal discount = percent(gross, State.text(line, "ProductDiscountPercent"));
            BigDecimal tax = percent(gross, State.text(line, "ProductTaxPercent"));
            BigDecimal lineTotal = gross.add(tax).subtract(discount);
            line.addProperty("ProductDiscountValue", plain(discount));
            line.addProperty("ProductTaxValue", plain(tax));
            line.addProperty("TotalPrice", plain(lineTotal));
            subTotal = subTotal.add(lineTotal);
        }
        BigDecimal discount = BigDecimal.ZERO;
        if ("2".equals(State.text(invoice, "DiscountTypeID"))) {
            discount = "1".equals(State.text(invoice, "DiscountValueID"))
                    ? percent(subTotal, State.text(invoice, "Discount")) : number(State.text(invoice, "Discount"));
        }
        BigDecimal tax = "2".equals(State.text(invoice, "TaxTypeID")) ? percent(subTotal, State.text(invoice, "Tax")) : BigDecimal.ZERO;
        BigDecimal total = subTotal.subtract(discount).add(tax)
                .add(number(State.text(invoice, "Shipping"))).subtract(number(State.text(invoice, "Adjustment")));
        for (JsonObject additional : objects(invoice, "AddtionalTaxList")) {
            BigDecimal value = percent(subTotal, State.text(additional, "Tax"));
            additional.addProperty("TaxValue", plain(value));
            additional.add("InvoiceTransactionID", invoice.get("InvoiceTransactionID"));
            total = total.add(value);
        }
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonObject payment : objects(invoice, "PaymentList")) paid = paid.add(number(State.text(payment, "Amount")));
        invoice.addProperty("SubTotal", plain(subTotal));
        invoice.addProperty("DiscountValue", plain(discount));
        invoice.addProperty("TaxValue", plain(tax));
        invoice.addProperty("TotalAmount", plain(total));
        invoice.addProperty("TotalPaid", plain(paid));
        invoice.addProperty("Balance", plain(total.subtract(paid)));
        invoice.addProperty("IsPaid", total.subtract(paid).signum() <= 0 ? "1" : "0");
    }

    private static JsonObject saved(JsonObject invoice, String success) {
        JsonObject reply = Reply.status("0", success, 1, null);
        // data (the payment link) only when the invoice has one: the app tells the two successes apart by it.
        if ("1".equals(State.text(invoice, "IsGeneratePaymentLink"))) {
            JsonObject link = new JsonObject();
            link.add("ref_id", invoice.get("Ref1"));
            link.add("url", invoice.get("UrlPaymentLink"));
            JsonArray data = new JsonArray();
            data.add(link);
            reply.add("data", data);
        }
        return reply;
    }

    /** InvoiceResponse: the stored invoice with its client's and employee's names and its signature's address. */
    private JsonObject view(JsonObject invoice, Request request) {
        JsonObject view = invoice.deepCopy();
        for (JsonObject client : state.invoiceClients) {
            if (!State.text(client, "ClientID").equals(State.text(invoice, "ClientID"))) continue;
            for (String key : new String[] {"CompanyClientName", "CompanyClientAddress", "CompanyClientPersonName", "CompanyClientPhone"}) {
                view.add(key, client.get(key));
            }
        }
        for (JsonObject employee : state.employees.values()) {
            if (State.text(employee, "EmployeeNo").equals(State.text(invoice, "EmployeeNo"))) view.add("EmployeeName", employee.get("EmployeeName"));
        }
        String signature = State.text(invoice, "SignatureID");
        if (signature.matches("\\d{1,9}") && state.uploads.get(Integer.valueOf(signature)) != null) {
            view.addProperty("SignatureMediaPath", request.baseUrl() + state.uploads.get(Integer.valueOf(signature)).path());
        }
        return view;
    }

    private JsonArray invoiceViews(List<JsonObject> invoices, Request request) {
        JsonArray views = new JsonArray();
        for (JsonObject invoice : invoices) views.add(view(invoice, request));
        return views;
    }

    private JsonArray clientViews(JsonObject employee, Request request) {
        List<JsonObject> clients = ofCompany(state.invoiceClients, employee);
        clients.sort(Comparator.comparing((JsonObject client) -> State.text(client, "CompanyClientName")));
        JsonArray views = new JsonArray();
        for (JsonObject client : clients) {
            JsonObject view = client.deepCopy();
            JsonObject owner = null;
            for (JsonObject candidate : state.employees.values()) {
                if (State.text(candidate, "EmployeeNo").equals(State.text(client, "EmployeeNo"))) owner = candidate;
            }
            if (owner != null) view.add("EmployeeName", owner.get("EmployeeName"));
            List<JsonObject> invoices = new ArrayList<>();
            for (JsonObject invoice : invoicesOf(employee)) {
                if (State.text(invoice, "ClientID").equals(State.text(client, "ClientID"))) invoices.add(invoice);
            }
            view.add("InvoiceList", invoiceViews(invoices, request));
            views.add(view);
        }
        return views;
    }

    /** A one-page PDF listing the invoice's number, client, lines and amounts. */
    private static byte[] pdf(JsonObject invoice) {
        List<String> lines = new ArrayList<>();
        lines.add("Invoice " + State.text(invoice, "InvoiceID"));
        lines.add("Client: " + State.text(invoice, "CompanyClientName"));
        lines.add("Date: " + State.text(invoice, "DateTransaction") + "  Due: " + State.text(invoice, "DueDate"));
        lines.add(State.text(invoice, "Header"));
        for (JsonObject line : objects(invoice, "ProductList")) {
            lines.add(State.text(line, "ProductName") + "  " + State.text(line, "Qty") + " x " + State.text(line, "Price")
                    + " = " + State.text(line, "TotalPrice"));
        }
        lines.add("Sub total: " + State.text(invoice, "SubTotal"));
        lines.add("Total: " + State.text(invoice, "TotalAmount"));
        lines.add("Paid: " + State.text(invoice, "TotalPaid") + "  Balance: " + State.text(invoice, "Balance"));
        lines.add(State.text(invoice, "Footer"));
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(")
                    .replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The company's invoices, newest first (by DateTransaction, then InvoiceTransactionID). */
    private List<JsonObject> invoicesOf(JsonObject employee) {
        List<JsonObject> invoices = ofCompany(state.invoices, employee);
        invoices.sort(Comparator.comparing((JsonObject invoice) -> State.text(invoice, "DateTransaction"))
                .thenComparing(invoice -> Integer.parseInt(State.text(invoice, "InvoiceTransactionID"))).reversed());
        return invoices;
    }

    private JsonObject invoice(JsonObject employee, String invoiceTransactionId) {
        for (JsonObject invoice : ofCompany(state.invoices, employee)) {
            if (State.text(invoice, "InvoiceTransactionID").equals(invoiceTransactionId)) return invoice;
        }
        return null;
    }

    private JsonObject client(JsonObject employee, String clientId) {
        for (JsonObject client : ofCompany(state.invoiceClients, employee)) {
            if (State.text(client, "ClientID").equals(clientId)) return client;
        }
        return null;
    }

    private JsonObject templateOf(JsonObject employee) {
        List<JsonObject> templates = ofCompany(state.invoiceTemplates, employee);
        return templates.isEmpty() ? null : templates.get(0);
    }

    private static List<JsonObject> ofCompany(List<JsonObject> items, JsonObject employee) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) {
            if (State.text(item, "CompanyID").equals(State.text(employee, "CompanyID"))) result.add(item);
        }
        return result;
    }

    private JsonObject employee(Request request) {
        State.Session session = state.session(request.field("APIKEY"));
        return session == null ? null : state.employees.get(session.userName);
    }

    private boolean packageRuns(JsonObject employee) {
        return KpiEndpoints.packageRuns(state, state.invoicePackages, State.text(employee, "CompanyID"));
    }

    private ZonedDateTime now() {
        return AccountEndpoints.now(state, null);
    }

    private static String item(Request request, String name, int i) {
        List<String> values = request.fields(name);
        return i < values.size() ? values.get(i) : "";
    }

    private static BigDecimal percent(BigDecimal amount, String percent) {
        return amount.multiply(number(percent)).divide(HUNDRED, 2, RoundingMode.HALF_EVEN);
    }

    /** A posted or stored amount; blank is 0. */
    private static BigDecimal number(String text) {
        return text == null || text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }

    private static String plain(BigDecimal number) {
        return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
    }

    private static List<JsonObject> objects(JsonObject object, String key) {
        List<JsonObject> result = new ArrayList<>();
        JsonElement list = object.get(key);
        if (list != null && list.isJsonArray()) {
            for (JsonElement element : list.getAsJsonArray()) result.add(element.getAsJsonObject());
        }
        return result;
    }
}
