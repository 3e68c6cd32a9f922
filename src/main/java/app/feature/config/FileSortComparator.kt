/*
 * Orders FileDetails entries by one of twelve kinds chosen by an integer and exposed as shared
 * instances in the companion object, all of which sortFiles in AppHelper uses. The kinds fall into
 * name ascending (0, 4, 5), name descending (2, 6, 7), extension ascending (1) or descending (3),
 * and date ascending (8, 9) or descending (10, 11). Every comparison is a case-insensitive string
 * comparison, and any other kind throws NullPointerException.
 */
package app.feature.config

import co.evnero.bossemployee.data.response.FileDetails

public class FileSortComparator(
        private val sortKind: Int
) : Comparator<FileDetails> {

    companion object {
        val NAME_ASC = FileSortComparator(0)
        val EXTENSION_ASC = FileSortComparator(1)
        val NAME_DESC = FileSortComparator(2)
        val EXTENSION_DESC = FileSortComparator(3)
        val NAME_ASC_ALT = FileSortComparator(4)
        val NAME_DESC_ALT = FileSortComparator(5)
        val NAME_ASC_PLAIN = FileSortComparator(6)
        val NAME_DESC_PLAIN = FileSortComparator(7)
        val DATE_ASC = FileSortComparator(8)
        val DATE_ASC_ALT = FileSortComparator(9)
        val DATE_DESC = FileSortComparator(10)
        val DATE_DESC_ALT = FileSortComparator(11)
    }

    override fun compare(o1: FileDetails, o2: FileDetails): Int {
        return when (sortKind) {
            // A null name on the left returns 0 for the pair, while a null on the right is
            // compared as an empty string, which sorts before any non-empty name.
            0 -> o1.fileName?.compareTo(o2.fileName ?: "", ignoreCase = true) ?: 0
            1 -> {
                // The extension is the text after the last dot, without the dot; a null name or
                // one with no dot gives an empty extension, which sorts first when ascending. For
                // a.PDF and b.doc, doc comes before PDF when case is ignored.
                val o1Name = if (o1.fileName?.contains(".") == true) o1.fileName?.substring(o1.fileName?.lastIndexOf(".")?.plus(1)
                        ?: 0) ?: ""
                else ""

                val o2Name = if (o2.fileName?.contains(".") == true) o2.fileName?.substring(o2.fileName?.lastIndexOf(".")?.plus(1)
                        ?: 0) ?: ""
                else ""

                o1Name.compareTo(o2Name, ignoreCase = true)
            }

            2 -> o2.fileName?.compareTo(o1.fileName ?: "", ignoreCase = true) ?: 0
            3 -> {
                val o1Name = if (o1.fileName?.contains(".") == true) o1.fileName?.substring(o1.fileName?.lastIndexOf(".")?.plus(1)
                        ?: 0) ?: ""
                else ""

                val o2Name = if (o2.fileName?.contains(".") == true) o2.fileName?.substring(o2.fileName?.lastIndexOf(".")?.plus(1)
                        ?: 0) ?: ""
                else ""

                o2Name.compareTo(o1Name, ignoreCase = true)
            }

            4 -> o1.fileName?.compareTo(o2.fileName ?: "", ignoreCase = true) ?: 0
            5 -> o1.fileName?.compareTo(o2.fileName ?: "", ignoreCase = true) ?: 0
            6 -> o2.fileName?.compareTo(o1.fileName ?: "", ignoreCase = true) ?: 0
            7 -> o2.fileName?.compareTo(o1.fileName ?: "", ignoreCase = true) ?: 0
            // Takes updateOn, else createdOn, else an empty string, and compares them as text.
            // This matches time order only when both values use the same fixed-width, year-first
            // layout.
            8 -> ((o1.updateOn ?: o1.createdOn) ?: "").compareTo(o2.updateOn ?: o2.createdOn
            ?: "", ignoreCase = true)
            9 -> ((o1.updateOn ?: o1.createdOn) ?: "").compareTo(o2.updateOn ?: o2.createdOn
            ?: "", ignoreCase = true)
            10 -> ((o2.updateOn ?: o2.createdOn) ?: "").compareTo(o1.updateOn ?: o1.createdOn
            ?: "", ignoreCase = true)
            11 -> ((o2.updateOn ?: o2.createdOn) ?: "").compareTo(o1.updateOn ?: o1.createdOn
            ?: "", ignoreCase = true)
            else -> throw NullPointerException()
        }
    }
}
