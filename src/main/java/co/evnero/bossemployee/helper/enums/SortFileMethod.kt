/*
 * Lists the keys a file list can be sorted by: name, last modified time or type.
 */
package co.evnero.bossemployee.helper.enums

enum class SortFileMethod {
    NAME,
    LAST_MODIFIED,
    TYPE
}
