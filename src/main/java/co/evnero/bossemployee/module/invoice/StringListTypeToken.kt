/*
 * Holds List<String> as a runtime generic type for Gson parsing.
 */
package co.evnero.bossemployee.module.invoice

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
