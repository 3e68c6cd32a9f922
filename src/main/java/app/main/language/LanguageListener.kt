/*
 * Callbacks fired when the user picks English or Indonesian.
 */
package app.main.language

interface LanguageListener {

  fun selectIndonesian()

  fun selectEnglish()

}
