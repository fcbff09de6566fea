package com.draveno.tuiguangyi.bean

/**
 * Payload of welfare/info; no caller reads a field of it.
 */
class BenefitsExchangeBean
