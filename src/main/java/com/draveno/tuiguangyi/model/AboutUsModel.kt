/*
 * Balance model contract; this interface declares no members.
 */
package com.draveno.tuiguangyi.model

interface AboutUsModel
