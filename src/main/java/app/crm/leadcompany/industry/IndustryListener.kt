package app.crm.leadcompany.industry

/**************************************************************************************************
IndustryListener
1. Receives the industry name chosen by the user
 *************************************************************************************************/
interface IndustryListener {
    /**
     * Called with a non-null name, either from a list row or from the input dialog.
     */
    fun onIndustrySelected(industryName: String)
}
