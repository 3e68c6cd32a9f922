package app.announcement

/**
 * Receives the normalized link when an announcement image is clicked.
 */
interface ImageLinkListener {
    /**
     * Link Click event
     */
    fun onLinkClick(link: String)
}
