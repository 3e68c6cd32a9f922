/*
 * Holds three nullable strings and has no behavior of its own.
 */
package app.invoice.form

class StringTripleAlt(val first: String?, val second: String?, val third: String?)
