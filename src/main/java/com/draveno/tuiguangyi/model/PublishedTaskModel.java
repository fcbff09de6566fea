package com.draveno.tuiguangyi.model;

import com.draveno.tuiguangyi.base.IBaseModelListener;
import com.draveno.tuiguangyi.bean.PublishedTaskBean;

/**
 * Contract for loading one page of published tasks of a given type.
 */
public interface PublishedTaskModel {
    void  getData(String page, String type, final IBaseModelListener<PublishedTaskBean> baseModelListener);
}
