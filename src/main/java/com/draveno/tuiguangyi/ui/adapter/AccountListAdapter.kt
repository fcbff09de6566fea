/*
 * Binds one payee row per item. The two name fields go straight to their text views, and the ID
 * number is masked by cardEncryption before display; a null account leaves the ID text null.
 */
package com.draveno.tuiguangyi.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draveno.tuiguangyi.R
import com.draveno.tuiguangyi.bean.AccountListBean
import com.draveno.tuiguangyi.utils.ext.cardEncryption

/**
 * 收款人：支付宝账号、姓名、身份证号，附编辑/删除
 */
class AccountListAdapter : BaseQuickAdapter<AccountListBean.ListBean, BaseViewHolder>(R.layout.item_account_list) {

    // As the server sends them: income_name is the Alipay account, income_account the real name.
    override fun convert(holder: BaseViewHolder, item: AccountListBean.ListBean) {
        holder.setText(R.id.tv_account_name, item.income_name)
            .setText(R.id.tv_account_realname, item.income_account)
            .setText(R.id.tv_account_idcard, item.account?.cardEncryption())
    }
}
