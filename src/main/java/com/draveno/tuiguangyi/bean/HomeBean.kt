package com.draveno.tuiguangyi.bean

/**
 * Payload of index; the home screen caches it but reads none of its fields.
 */
class HomeBean
