package app.cashflow.filter2

import app.model.payload.KeyValue

/**
 * Captures the List<KeyValue> type used to read the "categoryList" argument.
 */
class CategoryTypeToken : g2.k.c.y.a<List<KeyValue>>()
