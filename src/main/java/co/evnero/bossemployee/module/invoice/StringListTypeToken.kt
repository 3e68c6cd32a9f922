package co.evnero.bossemployee.module.invoice

import g2.k.c.y.TypeToken

/**
 * The subclass keeps List<String> past erasure so Gson can deserialize the string list.
 */
class StringListTypeToken : TypeToken<List<String>>()
