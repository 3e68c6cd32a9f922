/*
 * Holds List<StringTriple> as a runtime generic type so that Gson can parse such lists.
 */
package co.evnero.bossemployee.module.invoice

import app.invoice.form.StringTriple
import com.google.gson.reflect.TypeToken

class InvoiceItemListTypeToken : TypeToken<List<StringTriple>>()
