/*
 * Edits an existing contact. It reads the passed contact detail, fills the name, tag, remark and
 * phone fields, and creates the presenter. On save it gathers the inputs into an edit model and
 * passes it to the presenter. Phone numbers live as inflated rows in one container, and a separate
 * add row stays visible while fewer than four rows exist. The click handlers rely on the presenter
 * that prepareData creates. Save and delete both report to the host activity through setResult and
 * then close it through onBackPressed: the edit flag is true after a save, and false plus the
 * passport id after a delete.
 */
package com.baidu.newbridge.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.function.KeyboardUtils;
import com.baidu.crm.utils.function.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.contact.contract.ContactEditContract;
import com.baidu.newbridge.contact.model.ContactDetailModel;
import com.baidu.newbridge.contact.model.ContactEditModel;
import com.baidu.newbridge.contact.model.ContactEditRepository;
import com.baidu.newbridge.contact.presenter.ContactEditPresenter;
import com.baidu.newbridge.contact.utils.DeleteUtils;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑联系人视图层
 */
public class ContactEditFragment extends ContactBaseFragment implements ContactEditContract.MainView {

    /**
     * Created in prepareData and replaced whenever setPresenter is called; the click handlers and
     * buildEditModel read tag lists, the selected group and the contact id from it.
     */
    public ContactEditContract.MainPresenter presenter;
    /**
     * May be null when the activity passed no "data" object; fillContactData and the presenter id
     * handle that case, but deleteContact and the delete branch of setResultIntent dereference it
     * directly.
     */
    public ContactDetailModel contactDetail;
    public TextView mImageViewLeftBack, mImageViewRightEdit, mTextViewTitlebarText, mTextViewTag, mTextContactDelete;
    public EditText mEditTextContactName;
    public ImageView mImageViewContactNameDelete;
    public LinearLayout mLinearLayoutTag, mLinearLayoutAddPhone, mLinearLayoutAddPhoneEdit;
    public EditText mEditTextContactDescribe;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_edit;
    }

    /**
     * 初始化数据
     */
    @Override
    public void init() {
        prepareData();
    }

    private void prepareData() {
        // Fields are filled before the presenter exists because fillContactData only touches
        // views; with no detail the presenter receives id 0L.
        contactDetail = getActObjParam("data", ContactDetailModel.class);
        ContactEditRepository repository = new ContactEditRepository();
        fillContactData(contactDetail);
        this.presenter = new ContactEditPresenter(this, repository, this.contactDetail,
                contactDetail != null ? contactDetail.getId() : 0L);
        this.presenter.start();
    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {
        mImageViewLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishView();
            }
        });
        mImageViewRightEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any early return, so a demo-account or validation
                // stop still leaves the keyboard closed.
                KeyboardUtils.hideKeyboard(mLayoutMain);
                if (AccountUtils.getInstance().isDemoAccount()) {
                    ToastUtil.showToast("演示版不能编辑联系人信息");
                    return;
                }
                if (!checkInput()) {
                    return;
                }
                // The model is built only after checkInput passes, so an over-long name or remark
                // never reaches the presenter.
                presenter.saveContact(buildEditModel());
            }
        });
        mLinearLayoutAddPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhoneEditView("", true, true);
            }
        });

        mEditTextContactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus shows the clear icon even when the name is empty; the text watcher below
                // then hides it again on the next edit that leaves the field empty.
                if (null != mImageViewContactNameDelete) {
                    if (hasFocus) {
                        mImageViewContactNameDelete.setVisibility(View.VISIBLE);
                    } else {
                        mImageViewContactNameDelete.setVisibility(View.GONE);
                    }
                }
            }
        });
        mEditTextContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher reads the field itself rather than s, and keeps the clear icon
                // visible only while the name is non-empty, e.g. deleting the last character hides
                // it.
                if (TextUtils.isEmpty(mEditTextContactName.getText().toString())) {
                    mImageViewContactNameDelete.setVisibility(View.GONE);
                } else {
                    mImageViewContactNameDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        mImageViewContactNameDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditTextContactName.setText("");
            }
        });
        mLinearLayoutTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter supplies the choices and receives the chosen name; showMessage is
                // the view callback that writes a tag name into the tag row.
                showSingleChoiceDialog(true, presenter.getTagList(), new OnSingleItemChoiceListener() {
                    @Override
                    public void onItemChosen(String name) {
                        presenter.selectTag(name);
                    }
                });
            }
        });
        mTextContactDelete.setOnClickListener((View v) -> this.deleteContact(v));
    }

    private void deleteContact(View v) {
        long contactId = contactDetail.getId();
        contactDetail.getPassportId();
        String contactName = contactDetail.getCustName();
        // Cancelling does nothing; a confirmed delete first stores a non-edit result carrying the
        // passport id and only then closes the screen, so the caller can tell a deletion from a
        // save.
        DeleteUtils.showDeleteConfirm(this.context, contactId, contactName, new DeleteUtils.DeleteCallBack() {
            @Override
            public void onCancel(long contactId) {
            }

            @Override
            public void onDeleted(long contactId) {
                setResultIntent(false);
                finishView();
            }
        });
    }

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        mTextViewTitlebarText.setText("编辑联系人");
        mImageViewRightEdit.setText("保存");
    }

    /**
     * 填充联系人数据
     *
     * @param contactDetail 联系人详情
     */
    public final void fillContactData(ContactDetailModel contactDetail) {
        // The title and the add row are set up even without data, so a null detail still yields a
        // usable empty form with the add row shown (zero rows is below the limit of four).
        this.initTitleBar();
        this.initPhoneInput();
        if (null == contactDetail) {
            updateAddPhoneButton();
            return;
        }
        mEditTextContactName.setText(contactDetail.getCustName());
        // 姓名、
        this.setInputLimit(50, mEditTextContactName, new LimitListener() {
            @Override
            public void onLimitReached() {
                toastMsg("备注最多可输入50个字符");
            }
        });
        // 客户标签
        setTagText(contactDetail.getCustGroupName());

        // 描述
        mEditTextContactDescribe.setText(contactDetail.getRemark());
        // Name and remark share the same 50-character input limit; checkInput repeats the check at
        // save time.
        this.setInputLimit(50, mEditTextContactDescribe, new LimitListener() {
            @Override
            public void onLimitReached() {
                toastMsg("描述最多可输入50个字符");
            }
        });
        if (contactDetail.hasMobile()) {
            for (int i = 0; i < contactDetail.getMobilePhone().size(); i++) {
                // Existing numbers become rows with a bottom line but without focus, so opening
                // the screen does not raise the keyboard.
                addPhoneEditView(contactDetail.getMobilePhone().get(i), true, false);
            }
        }
        updateAddPhoneButton();
    }

    public final void setTagText(String tagName) {
        // An empty or null tag switches the row to the placeholder colour and prompt text; any
        // other value is shown in black.
        if (TextUtils.isEmpty(tagName)) {
            mTextViewTag.setTextColor(ResourcesManager.getColorByName("contact_detail_edit_row_middle_phone_no_have"));
            mTextViewTag.setText("请选择客户标签");
        } else {
            mTextViewTag.setTextColor(ResourcesManager.getColorByName("black"));
            mTextViewTag.setText(tagName);
        }
    }

    public final void initPhoneInput() {
        // The add row reuses the phone item layout; its text field is made non-focusable but
        // clickable, so tapping it adds a new focused phone row instead of accepting typing.
        final EditText editText = mLinearLayoutAddPhone.findViewById(R.id.et_contact_edit_view);
        View bottomLine = mLinearLayoutAddPhone.findViewById(R.id.contact_edit_view_phone_bottom_line);
        bottomLine.setVisibility(View.GONE);
        editText.setFocusable(false);
        editText.setClickable(true);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPhoneEditView("", true, true);
            }
        });
    }

    public final boolean checkInput() {
        if (null != mEditTextContactName) {
            String contactName = mEditTextContactName.getText().toString();
            // Empty fields pass; only text longer than 50 characters fails. A 51-character name
            // gives a toast, while a 51-character remark sets an error on the field itself, and
            // either returns false.
            if (!TextUtils.isEmpty(contactName)) {
                if (contactName.length() > 50) {
                    toastMsg("备注最多可输入50个字符");
                    return false;
                }
            }
        }
        if (null != mEditTextContactDescribe) {
            String contactDescribe = mEditTextContactDescribe.getText().toString();
            if (!TextUtils.isEmpty(contactDescribe)) {
                if (contactDescribe.length() > 50) {
                    mEditTextContactDescribe.setError("描述最多可输入50个字符");
                    return false;
                }
            }
        }
        return true;
    }

    public ContactEditModel buildEditModel() {
        ContactEditModel model = new ContactEditModel();
        // The group comes from the presenter's tag selection, not from the displayed tag text, and
        // the id comes from the presenter, which is 0 when no detail was passed.
        model.setCustGroup(presenter.getCustGroup());
        model.setMobilePhone(getPhoneNumbers());
        String contactName = mEditTextContactName.getText().toString();
        model.setCustName(contactName);
        String remark = mEditTextContactDescribe.getText().toString();
        model.setRemark(remark);
        model.setId(presenter.getContactId());
        return model;
    }

    public void toastMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * 如果手机电话不够4个，显示加号
     */
    public final void updateAddPhoneButton() {
        // The add row is shown only while fewer than four phone rows exist. For example, three
        // rows keep it visible, and adding a fourth hides it. It is also hidden when the container
        // is null.
        if (null != mLinearLayoutAddPhoneEdit && mLinearLayoutAddPhoneEdit.getChildCount() < 4) {
            mLinearLayoutAddPhone.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutAddPhone.setVisibility(View.GONE);
        }
    }

    public final void addPhoneEditView(String content, boolean showBottomLine, boolean focus) {
        // The add row is made visible unconditionally here, and the updateAddPhoneButton call at
        // the end recomputes it from the new row count.
        mLinearLayoutAddPhone.setVisibility(View.VISIBLE);
        final LinearLayout itemLayout = (LinearLayout) View.inflate(this.getActivity(), R.layout.view_contact_edit_item, null);
        final ImageView viewEdit = (ImageView) itemLayout.findViewById(R.id.iv_contact_edit_view);
        final ImageView viewDelete = itemLayout.findViewById(R.id.iv_contact_edit_phone_delete);
        viewEdit.setImageDrawable(ResourcesManager.getDrawableByName("contact_edit_remove_phone_icon"));
        // The left icon of each row removes that whole row, while viewDelete further down only
        // clears its text.
        viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePhoneView(itemLayout);
            }
        });
        final EditText text = itemLayout.findViewById(R.id.et_contact_edit_view);
        // Phone rows use a 40-character input limit instead of the 50 used for name and remark.
        this.setInputLimit(40, text, new LimitListener() {
            @Override
            public void onLimitReached() {
                toastMsg("电话号码最多可输入40个字符");
            }
        });
        text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (null != viewDelete) {
                    if (hasFocus) {
                        viewDelete.setVisibility(View.VISIBLE);
                    } else {
                        viewDelete.setVisibility(View.GONE);
                    }
                }
            }
        });
        viewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhoneLimit();
                text.setText("");
            }
        });
        if (!TextUtils.isEmpty(content)) {
            text.setText(content);
        }
        if (focus) {
            text.requestFocus();
            // The keyboard is hidden and then shown again after requestFocus, so it opens for the
            // newly focused row.
            KeyboardUtils.hideKeyboard(mLayoutMain);
            ViewUtils.showSoftInput(mLayoutMain);
        } else {
            KeyboardUtils.hideKeyboard(mLayoutMain);
        }
        final View line = itemLayout.findViewById(R.id.contact_edit_view_phone_bottom_line);
        if (showBottomLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // The row is added before the count check, so the fourth added row immediately hides the
        // add row.
        mLinearLayoutAddPhoneEdit.addView(itemLayout);
        updateAddPhoneButton();
    }

    public final void removePhoneView(View v) {
        if (null != mLinearLayoutAddPhoneEdit && v != null) {
            // After removal the add row is recomputed, e.g. going from four rows to three makes it
            // visible again.
            mLinearLayoutAddPhoneEdit.removeView(v);
        }
        updateAddPhoneButton();
    }

    public final void checkPhoneLimit() {
        // This is the same rule as updateAddPhoneButton, except that a null container leaves the
        // add row unchanged instead of hiding it; clearing a row's text does not change the row
        // count.
        if (null != mLinearLayoutAddPhoneEdit && mLinearLayoutAddPhoneEdit.getChildCount() < 4) {
            mLinearLayoutAddPhone.setVisibility(View.VISIBLE);
        } else {
            if (null != mLinearLayoutAddPhoneEdit && mLinearLayoutAddPhoneEdit.getChildCount() >= 4) {
                mLinearLayoutAddPhone.setVisibility(View.GONE);
            }
        }
    }

    public final List<String> getPhoneNumbers() {
        List<String> Phones = new ArrayList<>();
        if (null != mLinearLayoutAddPhoneEdit) {
            for (int i = 0; i < mLinearLayoutAddPhoneEdit.getChildCount(); i++) {
                // Each child is assumed to be an inflated phone item holding the
                // et_contact_edit_view field.
                LinearLayout child = (LinearLayout) mLinearLayoutAddPhoneEdit.getChildAt(i);
                EditText editText = (EditText) child.findViewById(R.id.et_contact_edit_view);
                // Blank rows are dropped and order is kept, e.g. rows "123", "" and "456" give
                // ["123", "456"].
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    Phones.add(editText.getText().toString());
                }
            }
        }
        return Phones;
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissDialog();
    }

    @Override
    public void finishView() {
        if (null != context) {
            // Closing goes through the activity's back handling, so any result set beforehand is
            // delivered to the caller.
            context.onBackPressed();
        }
    }

    @Override
    public void setPresenter(ContactEditContract.MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgressDialog() {
        super.showDialog(null);
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type) {

    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type, String msg) {

    }

    /**
     * 保存联系人成功 展示成功状态 并且返回
     */
    @Override
    public void showEditSuccess() {
        // The edit result is stored before finishView so the caller sees INTENT_IS_EDIT as true.
        ToastUtil.showToast("已保存");
        setResultIntent(true);
        finishView();
    }

    @Override
    public void showMessage(String tag) {
        setTagText(tag);
    }

    public final void setResultIntent(boolean isEdit) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("INTENT_IS_EDIT", isEdit);
        // The passport id is only attached on the delete path, which needs contactDetail to be
        // non-null at that point.
        if (!isEdit) {
            intent.putExtra("INTENT_CONTACT_PASSPORTID", contactDetail.getPassportId());
        }
        // The result has to be set before finishView closes the activity, or the caller will not
        // receive it.
        context.setResult(Activity.RESULT_OK, intent);
    }
}
