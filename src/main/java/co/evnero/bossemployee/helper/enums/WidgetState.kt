/*
 * Names the four states a widget can be in, from main menu through to clock.
 */
package co.evnero.bossemployee.helper.enums

enum class WidgetState {
    MAIN_MENU, CONFIRMATION, CHECK_BRANCH, CLOCK
}
