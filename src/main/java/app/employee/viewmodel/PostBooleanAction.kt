/*
 * When invoked, posts a nullable flag to BooleanStateRepository's booleanLiveData.
 */
package app.employee.viewmodel

class PostBooleanAction(val owner: BooleanStateRepository, val value: Boolean?) : () -> Unit {
    override fun invoke() {
        owner.booleanLiveData.value = value
    }
}
