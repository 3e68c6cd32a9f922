/*
 * Holds parallel lists of type numbers, actions and times, one index per entry; the three-argument
 * constructor adds a single entry to each.
 */
package app.model.payload

class ActionLog() {

    var typeNos: List<String> = ArrayList()

    var actions: List<String> = ArrayList()

    var times: List<String> = ArrayList()

    constructor(typeNo: String, action: String, time: String) : this() {
        (typeNos as ArrayList<String>).add(typeNo)
        (actions as ArrayList<String>).add(action)
        (times as ArrayList<String>).add(time)
    }

}
