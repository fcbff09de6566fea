package com.draveno.tuiguangyi.bean

/**
 * Reply of the chunk merge: the stored file's path.
 */
class MergeHeadBean {
    var path: String? = null
}
