package com.draveno.tuiguangyi.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.draveno.tuiguangyi.MyApplicationLike
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.security.MessageDigest

object FileUtils {

    /**
     * Deletes the directory with everything in it. False when it did not exist or a part stayed.
     */
    @JvmStatic
    fun deleteDirectory(path: String): Boolean {
        val dir = File(path)
        return dir.isDirectory && dir.deleteRecursively()
    }

    @JvmStatic
    fun deleteFile(path: String): Boolean {
        val file = File(path)
        return file.isFile && file.delete()
    }

    /**
     * The file path behind a content:// or file:// uri, read from the media store's data column;
     * null when the provider has none.
     */
    @JvmStatic
    fun getFilePathByUri_BELOWAPI11(uri: Uri): String? {
        if ("file" == uri.scheme) return uri.path
        return try {
            MyApplicationLike.instance.contentResolver
                .query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
                }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The hash the chunked upload sends with the file: the MD5 of the whole file in lower-case
     * hex, read [partSize] bytes at a time so a large file is never held in memory at once.
     */
    @JvmStatic
    fun hexToBinary(file: File, partSize: Int): String {
        val digest = MessageDigest.getInstance("MD5")
        val buffer = ByteArray(partSize.coerceIn(1, 1024 * 1024))
        FileInputStream(file).use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * The chunk of at most [partSize] bytes starting at [offset]; the last chunk is shorter. Null
     * when the offset is past the end or the file cannot be read.
     */
    @JvmStatic
    fun getBlock(offset: Long, file: File, partSize: Int): ByteArray? = try {
        RandomAccessFile(file, "r").use { raf ->
            if (offset < 0 || offset >= raf.length()) return null
            val block = ByteArray(minOf(partSize.toLong(), raf.length() - offset).toInt())
            raf.seek(offset)
            raf.readFully(block)
            block
        }
    } catch (e: Exception) {
        null
    }

    /**
     * Reads the text asset "[name].txt" as UTF-8.
     */
    @JvmStatic
    fun readAssetsTxt(context: Context, name: String): String =
        context.assets.open("$name.txt").bufferedReader(Charsets.UTF_8).use { it.readText() }

    /**
     * Downloads the image on a worker thread and adds it to the gallery (Pictures), then tells
     * the user how it went.
     */
    @JvmStatic
    fun saveImageToLocal(url: String) {
        val context = MyApplicationLike.instance
        Thread {
            try {
                val bitmap = Glide.with(context).asBitmap().load(url).submit().get()
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                val saved = uri != null && context.contentResolver.openOutputStream(uri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                } == true
                ToastUtils.show(if (saved) "图片已保存到相册" else "图片保存失败")
            } catch (e: Exception) {
                ToastUtils.show("图片保存失败")
            }
        }.start()
    }
}
