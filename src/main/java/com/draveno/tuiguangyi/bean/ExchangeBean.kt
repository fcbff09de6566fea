package com.draveno.tuiguangyi.bean

/**
 * Payload of welfare/exchangeReward; no caller reads a field of it.
 */
class ExchangeBean
