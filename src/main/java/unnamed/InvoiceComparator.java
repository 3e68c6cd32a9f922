/*
 * Orders InvoiceResponse items by one field chosen at construction, so the compared items must be
 * InvoiceResponse or the cast throws. It uses Kotlin's compareValues, which treats null as smaller
 * than any value and two nulls as equal.
 */
package unnamed;

import app.ext.AppExtensionsKt;
import co.evnero.bossemployee.data.response.InvoiceResponse;

import java.math.BigDecimal;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class InvoiceComparator<T> implements Comparator<T> {
    // Sort key: 0 balance, 1 client name, 2 transaction date, 3 total paid
    public final int kind;

    public InvoiceComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(T t, T t2) {
        switch (this.kind) {
            case 0:
                // Numeric order differs from text order: "12.50" sorts above "5", though as
                // strings it would sort below. A non-numeric balance makes new BigDecimal throw
                // NumberFormatException, and "10.0" ties with "10" because BigDecimal.compareTo
                // ignores scale.
                String balance = ((InvoiceResponse) t).getBalance();
                // Balances are compared as BigDecimal values, as total paid is.
                BigDecimal balanceValue = balance != null ? new BigDecimal(balance) : null;
                String balance2 = ((InvoiceResponse) t2).getBalance();
                return ComparisonsKt.compareValues(balanceValue, balance2 != null ? new BigDecimal(balance2) : null);
            case 1:
                return ComparisonsKt.compareValues(((InvoiceResponse) t).getCompanyClientName(), ((InvoiceResponse) t2).getCompanyClientName());
            case 2:
                return ComparisonsKt.compareValues(((InvoiceResponse) t).getDateTransaction(), ((InvoiceResponse) t2).getDateTransaction());
            case 3:
                String totalPaid = ((InvoiceResponse) t).getTotalPaid();
                BigDecimal bigDecimal = totalPaid != null ? new BigDecimal(totalPaid) : null;
                String totalPaid2 = ((InvoiceResponse) t2).getTotalPaid();
                return ComparisonsKt.compareValues(bigDecimal, totalPaid2 != null ? new BigDecimal(totalPaid2) : null);
            default:
                // Any kind outside 0 to 3 throws a NullPointerException.
                throw null;
        }
    }
}
