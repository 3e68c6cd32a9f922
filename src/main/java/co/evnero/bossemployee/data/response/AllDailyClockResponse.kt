/*
 * Without SerializedName, Gson matches JSON keys to property names exactly, so the key must be
 * DailyClock.
 */
package co.evnero.bossemployee.data.response

data class AllDailyClockResponse(
    var employees: List<Employees>
){

    data class Employees(
        val employeeNo:String,
        val employeeName:String,
        val DailyClock: List<DailyClockResponse>)

}
