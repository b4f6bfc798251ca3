/*
 * Wraps the Application to read and write usage values keyed by string resources, and keeps log
 * files in one zip archive under filesDir/logs. archiveLogFile either creates that archive with a
 * single entry or rebuilds it through a temporary copy. The rebuild carries over the old entries
 * and appends the given file last.
 */
package com.garlano.ituner.usagetracker

import android.app.Application
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.a_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.math.pow

class UsageStorage(val application: Application) {

    fun isFirstClickComplete(): Boolean {
        return a_2.n(application, R.string.first_session_first_click_complete, false)
    }

    /**
     * Reads the int under the sessions-count key from the default shared preferences; the result
     * is 0 when that key was never written.
     */
    fun getOtherSessionsCount(): Int {
        return PreferenceManager.getDefaultSharedPreferences(application)
            .getInt(application.getString(R.string.pref_key_other_sessions_count), 0)
    }

    fun markFirstClickComplete() {
        a_2.D(application, R.string.first_session_first_click_complete, true)
    }

    /** How long the user has listened in all, in milliseconds, as the playback service stores it. */
    fun timeUsageMilliseconds(): Long = a_2.v(application, R.string.pref_key_other_played_time, 0L)

    fun getStringResource(@StringRes key: Int): String {
        return application.getString(key)
    }

    /**
     * Returns the same archive path in both branches. An IOException from opening or writing any
     * stream propagates, and use still closes each stream.
     */
    @Throws(IOException::class)
    fun archiveLogFile(fileToArchive: File): File {
        val parentFolderPath = "${application.filesDir.absolutePath}/logs/"
        val archiveFile = File("${parentFolderPath}mlvis.zip")

        // This is 2^10, so every copy works in 1024-byte chunks.
        val bufferLength = 2.0.pow(10.0).toInt()
        if (!archiveFile.exists()) {
            FileInputStream(fileToArchive).use { inStream ->
                ZipOutputStream(FileOutputStream(archiveFile)).use { zipOutStream ->
                    val buffer = ByteArray(bufferLength)
                    var length: Int
                    zipOutStream.putNextEntry(ZipEntry(fileToArchive.name))
                    while ((inStream.read(buffer)).also { length = it } > 0) {
                        zipOutStream.write(buffer, 0, length)
                    }
                    zipOutStream.closeEntry()
                }
            }
        } else {
            // Rebuild path: the current archive is moved to a temporary name and a new archive is
            // written at the old path. Any leftover temporary file is removed first so the rename
            // target is free.
            val originalZip = File("${parentFolderPath}temp-mlvis.zip")
            if (originalZip.exists()) {
                originalZip.delete()
            }
            archiveFile.renameTo(originalZip)

            val buffer = ByteArray(bufferLength)
            ZipInputStream(FileInputStream(originalZip)).use { zipInStream ->
                ZipOutputStream(FileOutputStream(archiveFile)).use { zipOutStream ->
                    var entry = zipInStream.nextEntry
                    while (entry != null) {
                        val entryName = entry.name
                        val isFileToArchive = fileToArchive.name == entryName
                        // Entries whose compressed size is reported as 0 are dropped, and so is
                        // any older entry with the new file's name, because ZipOutputStream
                        // rejects a duplicate entry name. For example, an archive with a.log and
                        // b.log that archives b.log again ends as a.log followed by the fresh
                        // b.log.
                        if (entry.compressedSize != 0L && !isFileToArchive) {
                            var length: Int
                            zipOutStream.putNextEntry(ZipEntry(entryName))
                            while ((zipInStream.read(buffer)).also { length = it } > 0) {
                                zipOutStream.write(buffer, 0, length)
                            }
                            zipOutStream.closeEntry()
                        }

                        // A failure while reading the next entry ends the copy loop instead of
                        // failing the call. Later entries are lost, but the new file is still
                        // appended.
                        entry = try {
                            zipInStream.nextEntry
                        } catch (e: Exception) {
                            null
                        }
                    }

                    FileInputStream(fileToArchive).use { inStreamToBeArchived ->
                        val bufferToBeArchived = ByteArray(bufferLength)
                        var length: Int
                        zipOutStream.putNextEntry(ZipEntry(fileToArchive.name))
                        while ((inStreamToBeArchived.read(bufferToBeArchived))
                                .also { length = it } > 0
                        ) {
                            zipOutStream.write(bufferToBeArchived, 0, length)
                        }
                        zipOutStream.closeEntry()
                    }
                }
            }
            // The temporary copy is only needed while the old entries are read.
            originalZip.delete()
        }

        return archiveFile
    }

    /**
     * Keeps a radio's id as the previous radio (what the alarm plays when none is chosen); any
     * other playable leaves it as it is.
     */
    fun setPreviousRadioId(playable: com.garlano.mytuner.dataprovider.db.objects.Playable) {
        if (playable is com.garlano.mytuner.dataprovider.db.objects.Radio) {
            a_2.F(application, R.string.pref_key_other_previous_radio_id, playable.radioId)
        }
    }
}
