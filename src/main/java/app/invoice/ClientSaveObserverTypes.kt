/*
 * StatusResponse error value that the observers treat as success.
 */
package app.invoice

internal const val ERROR_FALSE_CODE = "0"
