/*
 * A form for adding an address whose save button stays disabled until all four input fields pass
 * checkSaveTvStatus. initActivity disables save first and then puts a watcher on each field. Every
 * text change in any field then re-runs the full check, so the button always reflects the current
 * contents of all the fields.
 */
package com.baidu.newbridge.order.address

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.baidu.crm.app.aipurchase.R
import com.baidu.newbridge.common.LoadingBaseActivity

/**
 * 添加地址
 */
class AddAddressActivity : LoadingBaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_address
    }

    override fun initData() {
    }

    override fun initActivity() {
        setSubtitle("添加地址")
        // Save starts disabled because the fields start empty and no watcher has fired yet.
        findViewById<TextView>(R.id.save_tv).isEnabled = false
        findViewById<TextView>(R.id.save_tv).setOnClickListener {
        }
        addInputWatcher(findViewById<EditText>(R.id.contacts_edt))
        addInputWatcher(findViewById<EditText>(R.id.phone_tv))
        addInputWatcher(findViewById<EditText>(R.id.area_tv))
        addInputWatcher(findViewById<EditText>(R.id.address_tv))
    }

    private fun addInputWatcher(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //空实现
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //空实现
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit re-checks all four fields, not just the one that changed.
                checkSaveTvStatus()
            }

        })
    }

    /**
     * Save is enabled only when phone_tv holds exactly 11 characters and contacts_edt, area_tv and
     * address_tv are non-empty. Any edit that breaks a rule disables it again.
     */
    fun checkSaveTvStatus() {
        // Length counts characters, not digits, so a ten-character phone entry keeps save
        // disabled, and spaces also count toward the eleven.
        findViewById<TextView>(R.id.save_tv).isEnabled =
            TextUtils.isEmpty(findViewById<TextView>(R.id.contacts_edt).text).not()
                    && findViewById<EditText>(R.id.phone_tv).text.length == 11
                    && TextUtils.isEmpty(findViewById<EditText>(R.id.area_tv).text).not()
                    && TextUtils.isEmpty(findViewById<EditText>(R.id.address_tv).text).not()

    }
}
