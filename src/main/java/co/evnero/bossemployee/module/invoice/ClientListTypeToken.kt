/*
 * Holds List<InvoiceClientResponse> as a runtime generic type so that Gson can parse client lists.
 */
package co.evnero.bossemployee.module.invoice

import co.evnero.bossemployee.data.response.InvoiceClientResponse
import com.google.gson.reflect.TypeToken

class ClientListTypeToken : TypeToken<List<InvoiceClientResponse>>()
