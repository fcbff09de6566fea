/*
 * A stateless factory that returns a new TaskUserSubmitAdapter each time it is invoked.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import com.draveno.tuiguangyi.ui.adapter.TaskUserSubmitAdapter

object UserSubmitAdapterCreator : () -> TaskUserSubmitAdapter {

    override fun invoke(): TaskUserSubmitAdapter {
        return TaskUserSubmitAdapter()
    }
}
