/*
 * Writes a bitmap to a timestamp-named file inside an Anko async block and reports the outcome to
 * a FilePaths.DownloadListener on the UI thread. Every listener callback is posted through
 * context, so a null context means the listener never hears back, though the file is still
 * written.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import app.cache.util.FilePaths

import java.io.File
import java.io.FileOutputStream

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.runOnUiThread

class SaveImageToGalleryTask(
    private val pathDir: String?,
    private val bmp: Bitmap,
    private val context: Context?,
    private val isNotify: Boolean,
    private val mSaveImageListener: FilePaths.DownloadListener
) : (AnkoAsyncContext<FilePaths>) -> Unit {


    override fun invoke(receiver: AnkoAsyncContext<FilePaths>) {
        try {
            // A null or empty pathDir falls back to FilePaths.filesPath.
            val absolutePath = if (pathDir.isNullOrEmpty()) FilePaths.filesPath else pathDir
            val appDir = File(absolutePath)
            // mkdir creates only the last directory level, and its result is not checked; a
            // missing directory surfaces as an exception from createNewFile.
            if (!appDir.exists() && !appDir.isDirectory)
                appDir.mkdir()
            val fileName = "${System.currentTimeMillis()}.jpg"
            val file = File(appDir, fileName)
            file.createNewFile()
            val fos = FileOutputStream(file)
            // Quality 100 is passed in; PNG compression ignores the quality value.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            // Success is reported only after the stream is flushed and closed, so the listener
            // gets a complete file path.
            context?.runOnUiThread {
                if (isNotify) {
                    val absolutePath = file.absolutePath
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val uri = Uri.fromFile(File(absolutePath))
                    intent.data = uri
                    context?.sendBroadcast(intent)
                }
                mSaveImageListener.onSuccess(file.absolutePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            context?.runOnUiThread {
                mSaveImageListener.onError(e.message.toString())
            }
        }
        // This sits outside the try, so onFinish is posted after onSuccess or onError in both
        // outcomes.
        context?.runOnUiThread {
            mSaveImageListener.onFinish()
        }
    }
}
