/*
 * Gives each bulletin editor block kind a fixed number, and maps a stored number back to its kind.
 */
package co.evnero.bossemployee.helper.enums

enum class BulletinEditorFormat (val value: Int) {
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
        private val map = values().associateBy(BulletinEditorFormat::value)
        /**
         * Looks the number up in a map built once from every entry, returning null for a number
         * with no entry, such as 9.
         */
        operator fun get(value: Int) = map[value]
    }
}
