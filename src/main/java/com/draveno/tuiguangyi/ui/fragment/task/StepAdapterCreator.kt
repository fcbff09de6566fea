/*
 * A stateless factory that returns a new TaskDetailStepAdapter each time it is invoked.
 */
package com.draveno.tuiguangyi.ui.fragment.task

import com.draveno.tuiguangyi.ui.adapter.TaskDetailStepAdapter

object StepAdapterCreator : () -> TaskDetailStepAdapter {

    override fun invoke(): TaskDetailStepAdapter {
        return TaskDetailStepAdapter()
    }
}
