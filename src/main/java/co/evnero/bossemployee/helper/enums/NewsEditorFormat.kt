/*
 * Matches the bulletin editor codes for news blocks. Its get method looks up a number and returns
 * null when no entry matches.
 */
package co.evnero.bossemployee.helper.enums

enum class NewsEditorFormat (val value: Int) {
    TITLE(1),
    SUBTITLE(2),
    CONTENT(3),
    NUMBERING(4),
    BULLETS(5),
    IMAGE(6),
    QUOTE(7),
    LINK(8),
    CREATOR(99);

    companion object {
        private val map = values().associateBy(NewsEditorFormat::value)
        operator fun get(value: Int) = map[value]
    }
}
