package app.trip

/**
 * What the location permission dialog runs when its settings button is tapped.
 */
interface PermissionRationale {
    fun execute()

    /**
     * An action offered from the rationale dialog, such as opening the app's settings screen.
     */
    interface Action : PermissionRationale
}
