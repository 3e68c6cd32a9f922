/*
 * Declares an empty marker interface for the history API, with no members.
 */
package app.history.api

interface HistoryContract
