package com.draveno.tuiguangyi.bean

/**
 * A folder on the cloud-drive breadcrumb path, or a picked file (folderid then holds the file id).
 * Built on the client, not parsed.
 */
data class MyFolderBean(var folderid: String?, var foldername: String?)
