/*
 * Response whose payload is one submission row, reusing AllSubmitBean's ListBean type.
 */
package com.draveno.tuiguangyi.bean;

import com.draveno.network.beans.BaseResponse;

public class SubmitBean extends BaseResponse<AllSubmitBean.AllSubmitResponse.ListBean> {
}
