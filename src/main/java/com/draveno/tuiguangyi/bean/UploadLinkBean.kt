package com.draveno.tuiguangyi.bean

/**
 * Where a chunked upload goes: the chunk and merge URLs and the upload's task id.
 */
class UploadLinkBean(
    val upload_part_url: String? = null,
    val task_id: String? = null,
    val merge_part_url: String? = null
)
