/*
 * Callback with no arguments, fired by the pager adapter's view-more page.
 */
package app.budget.listener

interface OnActionListener {
  fun onAction()
}
