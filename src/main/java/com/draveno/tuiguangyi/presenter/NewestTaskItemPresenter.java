package com.draveno.tuiguangyi.presenter;

import com.draveno.tuiguangyi.base.BaseModelPresenter;
import com.draveno.tuiguangyi.model.NewestTaskItemModelImpl;

public class NewestTaskItemPresenter extends BaseModelPresenter<Object, NewestTaskItemModelImpl> {


    @Override
    protected NewestTaskItemModelImpl initModel() {
        return new NewestTaskItemModelImpl();
    }

    /**
     * Protected, so only subclasses or same-package code can create it. It passes a null view.
     */
    protected NewestTaskItemPresenter() {
        super(null);
    }
}
