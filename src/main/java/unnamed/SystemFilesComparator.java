/*
 * Orders SystemFilesDetails entries by name, update time or file extension, each ascending or
 * descending, through six shared instances that differ only in sortMode. Every comparison is a
 * case-insensitive string ordering through StringsKt.compareTo with ignoreCase true, and null
 * fields compare as empty strings. The descending modes swap the operands rather than negating the
 * result. An extension is the text after the last dot of the name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import co.evnero.bossemployee.data.response.SystemFilesDetails;

import java.util.Comparator;
import kotlin.text.StringsKt;

/**
 * A raw Comparator, so compare takes Object and casts both arguments to SystemFilesDetails; any
 * other element type throws ClassCastException.
 */
public final class SystemFilesComparator<T> implements Comparator {

	public static final SystemFilesComparator BY_ICON_NAME = new SystemFilesComparator<>(0);
	public static final SystemFilesComparator BY_ICON_NAME_DESC = new SystemFilesComparator<>(1);
	public static final SystemFilesComparator BY_UPDATE_ON = new SystemFilesComparator<>(2);
	public static final SystemFilesComparator BY_UPDATE_ON_DESC = new SystemFilesComparator<>(3);
	public static final SystemFilesComparator BY_EXTENSION = new SystemFilesComparator<>(4);
	public static final SystemFilesComparator BY_EXTENSION_DESC = new SystemFilesComparator<>(5);

	// Selects the sort key and direction, see the constants above
	public final int sortMode;

	@Override
	public final int compare(Object o1, Object o2) {
		// Starts empty, so a second name that has no "." compares as an empty
		// extension.
		String secondExtension = "";
		// In the name and date modes this stays 0 when no comparison runs; in the extension modes
		// it serves as the fallback start index.
		int result = 0;
		switch(this.sortMode) {
		case 0: {
			SystemFilesDetails first = (SystemFilesDetails) o1;
			SystemFilesDetails second = (SystemFilesDetails) o2;
			String name = first.getIconName() != null ? first.getIconName() : "";
			// A null name on either side is compared as "".
			if(name != null) {
				String otherName = second.getIconName();
				// Example: "Report" against "report" gives 0, because case is ignored.
				result = StringsKt.compareTo(name, otherName != null ? otherName : "", true);
			}
			return result;
		}
		case 1: {
			SystemFilesDetails first = (SystemFilesDetails) o1;
			// The operands are swapped here to reverse the order.
			String name = ((SystemFilesDetails) o2).getIconName() != null ? ((SystemFilesDetails) o2).getIconName() : "";
			if(name != null) {
				String otherName = first.getIconName();
				result = StringsKt.compareTo(name, otherName != null ? otherName : "", true);
			}
			return result;
		}
		case 2: {
			SystemFilesDetails first = (SystemFilesDetails) o1;
			SystemFilesDetails second = (SystemFilesDetails) o2;
			// Same null rules as the name sort: a null updateOn on either side is compared as "".
			String updateOn = first.getUpdateOn() != null ? first.getUpdateOn() : "";
			if(updateOn != null) {
				String otherUpdateOn = second.getUpdateOn();
				// updateOn is compared as text, not as a parsed date, so the order is
				// chronological only when the strings share one fixed-width format.
				result = StringsKt.compareTo(updateOn, otherUpdateOn != null ? otherUpdateOn : "", true);
			}
			return result;
		}
		case 3: {
			SystemFilesDetails first = (SystemFilesDetails) o1;
			// Operands swapped, as in the descending name sort.
			String updateOn = ((SystemFilesDetails) o2).getUpdateOn() != null ? ((SystemFilesDetails) o2).getUpdateOn() : "";
			if(updateOn != null) {
				String otherUpdateOn = first.getUpdateOn();
				result = StringsKt.compareTo(updateOn, otherUpdateOn != null ? otherUpdateOn : "", true);
			}
			return result;
		}
		case 4: {
			SystemFilesDetails first = (SystemFilesDetails) o1;
			SystemFilesDetails second = (SystemFilesDetails) o2;
			// Example: "report.final.pdf" yields "pdf", "archive.tar.gz" yields "gz", and "notes."
			// yields an empty extension, so it ties with "notes", which has no dot.
			String firstName = first.getIconName();
			String firstFullName;
			String firstExtension;
			// A first name that is null or has no "." with "." gets an empty
			// extension.
			if(firstName != null && StringsKt.contains(firstName, ".", false)
					&& (firstFullName = first.getIconName()) != null) {
				String firstNameAgain = first.getIconName();
				// The extension starts one past the index of the last ".", so the separator itself
				// is left out.
				firstExtension = firstFullName.substring(firstNameAgain != null ? firstNameAgain.lastIndexOf(".") + 1 : 0);
				Intrinsics.checkNotNullExpressionValue(firstExtension, "(this as java.lang.String).substring(startIndex)");
			} else {
				firstExtension = "";
			}

			String secondName = second.getIconName();
			if(secondName != null && StringsKt.contains(secondName, ".", false)) {
				String secondFullName = second.getIconName();
				if(secondFullName != null) {
					String secondNameAgain = second.getIconName();
					secondExtension = secondFullName.substring(secondNameAgain != null ? secondNameAgain.lastIndexOf(".") + 1 : result);
					Intrinsics.checkNotNullExpressionValue(secondExtension, "(this as java.lang.String).substring(startIndex)");
				} else {
					secondExtension = "0";
				}
			}

			// Example: extensions "PDF" and "docx" compare as pdf against docx, so the docx entry
			// sorts first.
			return StringsKt.compareTo(firstExtension, secondExtension, true);
		}
		case 5: {
			SystemFilesDetails first = (SystemFilesDetails) o1;
			SystemFilesDetails second = (SystemFilesDetails) o2;
			String firstName = first.getIconName();
			String firstFullName;
			String firstExtension;
			if(firstName != null && StringsKt.contains(firstName, ".", false)
					&& (firstFullName = first.getIconName()) != null) {
				String firstNameAgain = first.getIconName();
				firstExtension = firstFullName.substring(firstNameAgain != null ? firstNameAgain.lastIndexOf(".") + 1 : 0);
				Intrinsics.checkNotNullExpressionValue(firstExtension, "(this as java.lang.String).substring(startIndex)");
			} else {
				firstExtension = "";
			}

			String secondName = second.getIconName();
			if(secondName != null && StringsKt.contains(secondName, ".", false)) {
				String secondFullName = second.getIconName();
				if(secondFullName != null) {
					String secondNameAgain = second.getIconName();
					secondExtension = secondFullName.substring(secondNameAgain != null ? secondNameAgain.lastIndexOf(".") + 1 : result);
					Intrinsics.checkNotNullExpressionValue(secondExtension, "(this as java.lang.String).substring(startIndex)");
				}
			}

			// The reversed operands give the descending extension order.
			return StringsKt.compareTo(secondExtension, firstExtension, true);
		}
		default:
			throw null;
		}
	}

	/**
	 * sortMode takes the values 0 to 5 used by the constants; any other value makes compare throw
	 * a NullPointerException.
	 */
	public SystemFilesComparator(int sortMode) {
		this.sortMode = sortMode;
	}
}
