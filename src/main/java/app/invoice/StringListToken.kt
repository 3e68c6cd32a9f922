/*
 * Gson type token for decoding JSON into a list of strings.
 */
package app.invoice

import com.google.gson.reflect.TypeToken

class StringListToken : TypeToken<List<String>>()
