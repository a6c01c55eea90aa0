package com.baidu.newbridge.inspect.edit.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.baidu.commonkit.httprequester.internal.GsonHelper
import com.baidu.crm.app.aipurchase.R
import com.baidu.commonkit.httprequester.internal.GsonHelper
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.inspect.edit.model.MetaModel
import com.baidu.newbridge.inspect.edit.view.AttributeView
import com.google.gson.reflect.TypeToken

class GoodsAttributeActivity : LoadingBaseActivity() {

    var metaList: MutableList<MetaModel>? = null

    override fun initActivity() {
        setSubtitle("商品属性")
        metaList = GsonHelper.fromJson<MutableList<MetaModel>>(getStringParam(KEY_META), object : TypeToken<MutableList<MetaModel>>() {}.type)
        findViewById<AttributeView>(R.id.attribute_view).setAttributeData(Int.MAX_VALUE, false, metaList)
        findViewById<TextView>(R.id.add_tv).setOnClickListener { v: View ->
            val metaModel = MetaModel()
            findViewById<AttributeView>(R.id.attribute_view).addCustomView(true, metaModel)
        }
    }

    override fun initData() {}

    override fun onBackPressed() {
        val intent = Intent()
        // The edited list goes back under the same KEY_META it was read from. It is returned only
        // on back press, since no other path here sets a result.
        intent.putExtra(KEY_META, GsonHelper.toJson(findViewById<AttributeView>(R.id.attribute_view).getAttributeData()))
        setResult(Activity.RESULT_OK, intent)
        // setResult must run before super, because super finishes the activity and a result set
        // after that would be lost.
        super.onBackPressed()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_goods_attribute
    }

    companion object {
        const val KEY_META = "KEY_META"
    }
}
