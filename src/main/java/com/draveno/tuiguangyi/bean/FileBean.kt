package com.draveno.tuiguangyi.bean

/**
 * One page of a cloud-drive folder: its sub-folders, then its files.
 */
class FileBean {
    var folder: List<FileItem>? = null
    var files: List<FileItem>? = null

    /**
     * A folder or a file; for a file, folderid is the file id. The order of the properties
     * matters: SubmitFragment reads folderid, foldername and isDir as component1, 2 and 10.
     */
    data class FileItem(
        var folderid: String? = null,
        var foldername: String? = null,
        var pid: String? = null,
        var ext: String? = null,
        var size: String? = null,
        var icon: String? = null,
        var in_time: String? = null,
        var dirnum: String? = null,
        var filenum: String? = null,
        var isDir: String? = null
    )
}
