/*
 * Exposes the EventViewModel held by MyApplicationLike, fetched on first access.
 */
package com.draveno.tuiguangyi

import com.draveno.tuiguangyi.event.EventViewModel

val eventViewModel: EventViewModel by lazy {
    MyApplicationLike.eventViewModelInstance
}
