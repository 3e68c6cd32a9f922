/*
 * Gson type token for decoding JSON into a list of StringTriple.
 */
package app.invoice

import app.invoice.form.StringTriple
import com.google.gson.reflect.TypeToken

class InvoiceItemListToken : TypeToken<List<StringTriple>>()
