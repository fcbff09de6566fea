/*
 * Marker annotation with no members, kept only in source and dropped from compiled output.
 */
package com.draveno.tuiguangyi.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ViewType
