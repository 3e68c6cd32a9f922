/*
 * Carries the generic List<KeyValue> type for Gson deserialization.
 */
package app.cashflow.filter2

import app.model.payload.KeyValue
import com.google.gson.reflect.TypeToken

class CategoryTypeToken : TypeToken<List<KeyValue>>()
