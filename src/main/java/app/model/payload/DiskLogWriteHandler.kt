/*
 * Appends each message's text to a numbered CSV file on one background thread, so writes happen
 * one at a time and off the sender's thread. handleMessage looks up the target file again for
 * every message, then appends, flushes and closes it. getLogFile counts up from 0 to find the
 * highest existing file and keeps using it until it reaches maxFileSize.
 */
package app.model.payload

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * Writes each log line posted by the logger's DiskLogStrategy to "<fileName>_<n>.csv" in folder, on
 * its own thread. A new file is started once the last one reaches maxFileSize bytes.
 */
class DiskLogWriteHandler(private val folder: String, private val fileName: String, private val maxFileSize: Int) :
    Handler(HandlerThread("AndroidFileLogger.$folder").also { it.start() }.looper) {

    override fun handleMessage(msg: Message) {
        // The message's obj must be a String, or this cast throws.
        val content = msg.obj as String
        var fileWriter: FileWriter? = null
        val logFile = getLogFile(folder, fileName)
        try {
            // Append mode keeps the lines already in the file.
            fileWriter = FileWriter(logFile, true)
            fileWriter.append(content)
            fileWriter.flush()
            fileWriter.close()
        } catch (e: IOException) {
            if (fileWriter != null) {
                try {
                    fileWriter.flush()
                    fileWriter.close()
                } catch (e1: IOException) {
                }
            }
        }
    }

    private fun getLogFile(folderName: String, fileName: String): File {
        val folder = File(folderName)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        var newFileCount = 0
        var newFile = File(folder, String.format("%s_%s.csv", fileName, newFileCount))
        var existingFile: File? = null
        // Example: with log_0.csv and log_1.csv present, the loop ends with existingFile at log_1
        // and newFile at log_2.
        while (newFile.exists()) {
            existingFile = newFile
            newFileCount++
            newFile = File(folder, String.format("%s_%s.csv", fileName, newFileCount))
        }
        if (existingFile != null) {
            // If log_1 has reached maxFileSize, log_2 is returned, and the FileWriter creates it.
            return if (existingFile.length() >= maxFileSize) newFile else existingFile
        }
        // No numbered file exists yet, so _0 is used.
        return newFile
    }
}
