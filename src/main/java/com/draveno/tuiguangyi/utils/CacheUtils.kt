/*
 * Caches strings as files in a dataCache folder under the app cache directory and reads them back
 * as objects parsed by GsonUtils; it also reads the task type list from MmkvCache. fileSave and
 * readCache share the path dataCache/<tag>.dat, so a value is read back with the tag it was saved
 * under. Failures are printed and swallowed: a failed write leaves no new data, and a failed read
 * returns null.
 */
package com.draveno.tuiguangyi.utils

import com.draveno.tuiguangyi.MyApplicationLike
import com.draveno.tuiguangyi.bean.TaskTypeListBean
import com.draveno.tuiguangyi.cache.MmkvCache
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.PrintStream
import java.nio.charset.StandardCharsets

object CacheUtils {

    @JvmStatic
    fun fileSave(result: String,tag:String) {
        val dir = File(MyApplicationLike.instance.cacheDir, "dataCache")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // An existing file for the tag is overwritten, not appended to.
        val file = File("$dir/$tag.dat")
        val outputStream: FileOutputStream
        try {
            outputStream = FileOutputStream(file)
            val printStream = PrintStream(outputStream)
            printStream.print(result)
            printStream.close()
            outputStream.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取task分类缓存数据
     */
    @JvmStatic
    fun getCacheTaskData(): List<TaskTypeListBean.ListBean>? {
        val json = MmkvCache.get("cache_task_type", "")
        if (json.isNullOrBlank()) {
            return null
        }
        return try {
            val bean = GsonUtils.j2O(json, TaskTypeListBean::class.java)
            // A parsed bean whose list is null throws here and, through the catch below, returns
            // null like a missing cache.
            bean.list!!
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun <T> readCache(tag:String,t: Class<T>): T? {
        var data: T? = null
        val file = File(MyApplicationLike.instance.cacheDir, "dataCache/$tag.dat")
        if (file.exists()) {
            try {
                val fileInputStream = FileInputStream(file)
                val inputStreamReader = InputStreamReader(fileInputStream, StandardCharsets.UTF_8)
                val bufferedReader = BufferedReader(inputStreamReader)
                // Only the first line is parsed, so a value saved with line breaks reads back only
                // up to the first one; an empty file gives null.
                val line = bufferedReader.use { it.readLine() }
                if (line != null) {
                    data = GsonUtils.j2O(line, t)
                }
                bufferedReader.close()
                inputStreamReader.close()
                fileInputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return data
    }


}
