package app.crm.leaddetails.listener

/**
 * Takes no arguments, so the implementer decides what to reload.
 */
interface RefreshListener {
    //Fungsi ketika activity refresh
    fun onRefresh()
}
