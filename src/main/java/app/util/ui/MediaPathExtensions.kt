package app.util.ui

/**
 * The media paths held in one comma-separated string, in order. A null or empty string gives an
 * empty list.
 */
fun String?.splitMediaPaths(): List<String> =
    if (isNullOrEmpty()) emptyList() else split(",").map { it.trim() }
