/*
 * Lets the user add or edit a question-and-answer pair, either standalone or attached to goods.
 * initActivity reads the intent extras and sets up input limits, live character counters and the
 * confirm button. initData then fills the fields and shows or hides the check box. On confirm,
 * both fields must be non-blank, then submit picks one of four presenter calls based on type.
 * Every callback closes the loading dialog; success sets RESULT_OK and finishes, while failure
 * shows the risk dialog for code 6 and a toast otherwise.
 */
package com.baidu.newbridge.home.qa.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.baidu.crm.app.aipurchase.R
import com.baidu.crm.customui.dialog.CustomAlertDialog
import com.baidu.crm.utils.NumberUtils
import com.baidu.crm.utils.function.InputUtils
import com.baidu.crm.utils.toast.ToastUtil
import com.baidu.newbridge.common.LoadingBaseActivity
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils
import com.baidu.newbridge.home.qa.IQAView
import com.baidu.newbridge.home.qa.model.QAListEvent
import com.baidu.newbridge.home.qa.presenter.QAPresenter
import com.baidu.newbridge.mine.utils.InputFilterUtils
import com.baidu.newbridge.utils.net.NetworkRequestCallBack
import kotlinx.android.synthetic.main.activity_qaedit.*
import org.greenrobot.eventbus.EventBus

/**
 * Passes itself to QAPresenter as the IQAView, and receives each request's result through the
 * NetworkRequestCallBack objects created in the submit methods.
 */
class QAEditActivity : LoadingBaseActivity(), IQAView {

    /**
     * Intent extra keys, plus the four type values that submit dispatches on.
     */
    companion object {
        const val TYPE = "type"
        const val ID = "id"
        const val QUESTION = "question"
        const val ANSWER = "answer"
        const val GOODS_ID = "goods_id"

        /**
         * 问答新增
         */
        const val TYPE_QA_ADD = "type_qa_add"

        /**
         * 问答编辑
         */
        const val TYPE_QA_EDIT = "type_qa_edit"

        /**
         * 商品问答新增
         */
        const val TYPE_GOODS_QA_ADD = "type_goods_qa_add"

        /**
         * 商品问答编辑
         */
        const val TYPE_GOODS_QA_EDIT = "type_goods_qa_edit"
    }

    /**
     * Read with getLongParam and passed as the first argument to addGoodsQA, editGoodsQA and
     * editQA, but not to addQA.
     */
    var id: Long = 0L
    var question: String? = null
    var answer: String? = null
    /**
     * Arrives as a string extra and is parsed with NumberUtils.toLong; only editGoodsQA sends it.
     */
    var goodsId: Long = 0
    /**
     * A single builder shared by both counters; getStringBuilder clears and refills it on every
     * call.
     */
    val builder = SpannableStringBuilder()

    var presenter: QAPresenter =
        QAPresenter(
            this
        )
    /**
     * Starts as TYPE_QA_ADD and is replaced by the TYPE extra in initActivity; both submit and
     * initData branch on it.
     */
    var type: String = TYPE_QA_ADD

    override fun getLayoutResId(): Int {
        return R.layout.activity_qaedit
    }

    override fun initActivity() {
        setSubtitle("编辑问答")
        id = getLongParam(ID)
        goodsId = NumberUtils.toLong(getStringParam(GOODS_ID))
        type = getStringParam(TYPE)
        question = getStringParam(QUESTION)
        answer = getStringParam(ANSWER)
        // The 60-character cap matches the "/60" denominator in getStringBuilder, and emoji and
        // surrogate characters are filtered from both fields.
        InputUtils.setMaxLengthWithToast(60, "最多输入60字", questionEdt)
        InputUtils.addInputFilter(InputFilterUtils.createEmojiFilter(), questionEdt)
        InputUtils.addInputFilter(InputFilterUtils.createSurrogateFilter(), questionEdt)
        InputUtils.setMaxLengthWithToast(60, "最多输入60字", answerEdt)
        InputUtils.addInputFilter(InputFilterUtils.createEmojiFilter(), answerEdt)
        InputUtils.addInputFilter(InputFilterUtils.createSurrogateFilter(), answerEdt)
        questionEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // isSelected serves as the error highlight set by the confirm button; typing any
                // character clears it.
                if (s.isNotEmpty()) {
                    questionEdt.isSelected = false
                }
                // For example, 12 characters makes the counter read "12/60" with the 12 coloured;
                // an empty field reads a plain "0/60".
                val stringBuilder = getStringBuilder(s.length)
                questionLimitTipTv.text = stringBuilder
            }
        })
        answerEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    answerEdt.isSelected = false
                }
                val stringBuilder = getStringBuilder(s.length)
                answerLimitTipTv.text = stringBuilder
            }
        })
        sureTv.setOnClickListener {
            // Trimming makes whitespace-only input count as empty. When both fields are empty,
            // both are highlighted but only one toast is shown.
            if (TextUtils.isEmpty(questionEdt.text.trim())) {
                ToastUtil.showToast("问题和答案不能为空")
                questionEdt.isSelected = true
                if (TextUtils.isEmpty(answerEdt.text.trim())) {
                    answerEdt.isSelected = true
                }
                return@setOnClickListener
            }
            // Reached only when the question is non-blank, so here only the answer is highlighted.
            if (TextUtils.isEmpty(answerEdt.text.trim())) {
                ToastUtil.showToast("问题和答案不能为空")
                answerEdt.isSelected = true
                return@setOnClickListener
            }
            submit()
        }
    }

    /**
     * Builds the counter text: the count (coloured only when above zero), followed by "/60". The
     * returned object is the shared builder field, not a new instance.
     */
    fun getStringBuilder(count: Int): SpannableStringBuilder {
        builder.clear()
        if (count > 0) {
            builder.append(SpanStringUtils.makeColorSpan(count.toString(), "#000000"))
        } else {
            builder.append(count.toString())
        }
        builder.append("/60")
        return builder
    }

    fun submit() {
        // This one-argument showDialog is not the local no-argument risk dialog; every callback
        // below calls dismissLoadDialog on both success and failure.
        showDialog("")
        when (type) {
            TYPE_QA_ADD -> {
                submitQaAdd()
            }
            TYPE_QA_EDIT -> {
                submitQaEdit()
            }
            TYPE_GOODS_QA_ADD -> {
                submitGoodsQaAdd()
            }
            TYPE_GOODS_QA_EDIT -> {
                submitGoodsQaEdit()
            }
        }
    }

    /**
     * 问答新增
     */
    fun submitQaAdd() {
        // A plain add sends only the text, with no id.
        presenter.addQA(
            questionEdt.text.toString(),
            answerEdt.text.toString(),
            object : NetworkRequestCallBack<Void?>() {
                override fun onSuccess(v: Void?) {
                    setResult(Activity.RESULT_OK)
                    dismissLoadDialog()
                    finish()
                }

                override fun onFail(code: Int, message: String?) {
                    super.onFail(code, message)
                    dismissLoadDialog()
                    // Code 6 opens the risk dialog saying the content cannot be submitted; any
                    // other failure toasts the message returned in the callback.
                    if (code == 6) {
                        showDialog()
                    } else {
                        ToastUtil.showToast(message)
                    }
                }
            })
    }

    /**
     * 商品问答新增
     */
    fun submitGoodsQaAdd() {
        // The check box state is sent as 1 when checked and 0 otherwise.
        presenter.addGoodsQA(
            id, questionEdt.text.toString(), answerEdt.text.toString(),
            if (check.isChecked) 1 else 0, object : NetworkRequestCallBack<Void?>() {
                override fun onSuccess(v: Void?) {
                    // QAListEvent is posted on the default EventBus only when the box was checked.
                    if (check.isChecked) {
                        EventBus.getDefault().post(QAListEvent())
                    }
                    setResult(Activity.RESULT_OK)
                    dismissLoadDialog()
                    finish()
                }

                override fun onFail(code: Int, message: String?) {
                    super.onFail(code, message)
                    dismissLoadDialog()
                    if (code == 6) {
                        showDialog()
                    } else {
                        ToastUtil.showToast(message)
                    }
                }
            })
    }

    /**
     * 商品问答编辑
     */
    fun submitGoodsQaEdit() {
        // The only request that sends goodsId along with id.
        presenter.editGoodsQA(
            id, goodsId, questionEdt.text.toString(), answerEdt.text.toString(),
            if (check.isChecked) 1 else 0, object : NetworkRequestCallBack<Void?>() {
                override fun onSuccess(v: Void?) {
                    // Returns the submitted text under the same QUESTION and ANSWER keys used for
                    // input, so the caller receives the edited values.
                    val intent = Intent()
                    intent.putExtra(
                        QUESTION,
                        questionEdt.text.toString()
                    )
                    intent.putExtra(
                        ANSWER,
                        answerEdt.text.toString()
                    )
                    setResult(Activity.RESULT_OK, intent)
                    dismissLoadDialog()
                    finish()
                }

                override fun onFail(code: Int, message: String?) {
                    super.onFail(code, message)
                    dismissLoadDialog()
                    if (code == 6) {
                        showDialog()
                    } else {
                        ToastUtil.showToast(message)
                    }
                }
            })
    }

    /**
     * 问答编辑
     */
    fun submitQaEdit() {
        // Sends id plus both texts, with no goods id or check flag; success returns the new text
        // the same way as submitGoodsQaEdit.
        presenter.editQA(
            id, questionEdt.text.toString(), answerEdt.text.toString(),
            object : NetworkRequestCallBack<Void?>() {
                override fun onSuccess(v: Void?) {
                    val intent = Intent()
                    intent.putExtra(
                        QUESTION,
                        questionEdt.text.toString()
                    )
                    intent.putExtra(
                        ANSWER,
                        answerEdt.text.toString()
                    )
                    setResult(Activity.RESULT_OK, intent)
                    dismissLoadDialog()
                    finish()
                }

                override fun onFail(code: Int, message: String?) {
                    super.onFail(code, message)
                    dismissLoadDialog()
                    if (code == 6) {
                        showDialog()
                    } else {
                        ToastUtil.showToast(message)
                    }
                }
            })
    }

    /**
     * The local no-argument overload: a risk warning with a single button whose listener is null.
     * It is used only for failure code 6.
     */
    fun showDialog() {
        val dialog = CustomAlertDialog(this)
        dialog.setTitle("风险提示")
        dialog.setMessage("根据相关法律法规和政策，此条问答内容将不允许提交。")
        dialog.setPositiveButton("我知道了", null)
        dialog.show()
    }

    override fun initData() {
        // The check box is hidden for the two plain QA types and shown for both goods types.
        check.visibility =
            if (TYPE_QA_EDIT == type || TYPE_QA_ADD == type) View.GONE else View.VISIBLE
        // setText fires the TextWatchers, so preset text updates the counters right away; for
        // example, a 5-character question shows "5/60".
        questionEdt.setText(question)
        // Puts the cursor at the end of the preset text, or at 0 when the extra is null or empty,
        // which avoids dereferencing null.
        questionEdt.setSelection(if (TextUtils.isEmpty(question)) 0 else question!!.length)
        answerEdt.setText(answer)
        answerEdt.setSelection(if (TextUtils.isEmpty(answer)) 0 else answer!!.length)
    }
}
