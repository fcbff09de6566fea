package com.draveno.tuiguangyi.viewmodel

import com.draveno.tuiguangyi.base.BaseViewModel

/**
 * 无自身数据的界面使用的ViewModel
 */
class GeneralViewModel : BaseViewModel()
