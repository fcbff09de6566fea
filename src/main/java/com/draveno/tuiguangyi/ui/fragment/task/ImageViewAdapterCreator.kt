/*
 * A stateless factory that returns a new ImageViewAdapter each time it is invoked.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import com.draveno.tuiguangyi.ui.adapter.ImageViewAdapter

object ImageViewAdapterCreator : () -> ImageViewAdapter {

    override fun invoke(): ImageViewAdapter {
        return ImageViewAdapter()
    }
}
