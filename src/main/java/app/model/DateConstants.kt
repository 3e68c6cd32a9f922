package app.model

/**
 * Character ranges of the parts of a "yyyy-MM-dd" date, for String.substring(range).
 */
object DateConstants {
    val yearRange = 0..3
    val monthRange = 5..6
    val dayRange = 8..9
}
