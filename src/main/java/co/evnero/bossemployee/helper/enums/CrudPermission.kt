/*
 * Lists the four permission kinds: create, read, update and delete. None of them has a numeric
 * code.
 */
package co.evnero.bossemployee.helper.enums

enum class CrudPermission {
    CREATE,
    READ,
    UPDATE,
    DELETE
}
