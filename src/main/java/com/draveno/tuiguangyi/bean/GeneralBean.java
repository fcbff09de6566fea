/*
 * Uses raw BaseResponse, so the compiler does not check the payload's type.
 */
package com.draveno.tuiguangyi.bean;

import com.draveno.network.beans.BaseResponse;

public class GeneralBean extends BaseResponse {
}
