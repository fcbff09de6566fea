/*
 * Contract for loading one page of messages of a given type into a MessageBean.
 */
package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.MessageBean;

public interface MessageItemModel {
    void getMessageData(String pages,String type,IBaseModelListener<MessageBean>  iBaseModelListener);
}
