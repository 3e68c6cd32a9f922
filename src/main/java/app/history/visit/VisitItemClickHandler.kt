package app.history.visit

import app.history.api.HistoryContract

/**
 * Empty HistoryContract implementation handed to VisitAdapter as its listener.
 */
class VisitItemClickHandler : HistoryContract {
}
