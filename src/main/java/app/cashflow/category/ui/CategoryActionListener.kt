/*
 * Callbacks a host implements to receive hidden-set changes and edit or delete requests for one
 * category.
 */
package app.cashflow.category.ui

import co.evnero.bossemployee.data.response.CashFlowCategory

interface CategoryActionListener {

    fun onHiddenListChanged(hiddenList: ArrayList<String>)

    fun onCategoryEdit(category: CashFlowCategory)

    fun onCategoryDelete(category: CashFlowCategory)

}
