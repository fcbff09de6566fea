package com.draveno.tuiguangyi.bean

/**
 * Payload of marketing/signIn; callers only react to its arrival.
 */
class SignBean
