package app.ext

import android.content.Context
import android.net.Uri

/**
 * Reads the "_data" column (the file path) of the first row the content resolver returns for uri,
 * or null when there is no uri, no row or no such column.
 */
fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    if (uri == null) return null
    context.contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val index = cursor.getColumnIndex("_data")
            if (index >= 0) return cursor.getString(index)
        }
    }
    return null
}
