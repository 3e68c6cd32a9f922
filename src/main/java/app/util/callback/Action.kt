/*
 * A single no-argument callback, run by calling execute.
 */
package app.util.callback

interface Action {
    fun execute()
}
