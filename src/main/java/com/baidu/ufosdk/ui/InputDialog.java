/*
 * Builds a dialog entirely in code, with a title, a message, a text field and two buttons, and
 * reports the field's text when either button is clicked. onCreate prepares the window and then
 * calls buildContent, which stacks the views in a RelativeLayout by placing each one below the
 * previous view's id. The field is pre-filled from the constructor's text and cut back to 200
 * characters whenever it grows longer. Each button click reads the field's current text and passes
 * it to the ActionListener stored by setListener.
 */
package com.baidu.ufosdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ufosdk.UfoSettings;
import com.baidu.ufosdk.util.TextResources;
import com.baidu.ufosdk.util.ViewUtils;
import com.necer.R;

public class InputDialog extends Dialog
{
	public EditText editText;
    public Context context;
    public ActionListener listener;
    /**
     * Holds the constructor's text for buildContent, which calls length() on it, so callers must
     * pass a non-null string.
     */
    public String initialText="";

	/**
	 * Only stores its arguments; no views exist until onCreate runs buildContent.
	 */
	public InputDialog(Context context,String text)
	{
		super(context);
		this.context = context;
        this.initialText =text;
	}


	/**
	 * 创建对话框内容
	 */
	public final void buildContent()
	{
        // The rounded background for the whole dialog, with a 4dp corner radius and the color
        // taken from UfoSettings.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(UfoSettings.dialogBackgroundColor);
        gd.setCornerRadius(ViewUtils.dpToPx(context, 4));

        RelativeLayout containerLayout = new RelativeLayout(context);
        // Each view gets an id so that later views can use RelativeLayout.BELOW on it. The
        // vertical chain is title, message, field, then the button row.
        containerLayout.setId(R.dimen.N_checkedCircleRadius);
        containerLayout.setBackgroundDrawable(gd);

        TextView titileText = new TextView(context);
        titileText.setId(com.baidu.crm.app.aipurchase.R.dimen.N_numberBackgroundTextSize);
        titileText.setTextColor(Color.BLACK);
        titileText.setTextSize(18);
        titileText.getPaint().setFakeBoldText(true);
        titileText.setText(TextResources.getText("38"));
        titileText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.setMargins(ViewUtils.dpToPx(context, 10),ViewUtils.dpToPx(context,  20),ViewUtils.dpToPx(context, 10),0);
        titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerLayout.addView(titileText,titleTextParams);

        TextView talkContentText = new TextView(context);
        talkContentText.setId(R.dimen.N_checkedHollowCircleStroke);
        talkContentText.setTextColor(Color.BLACK);
        talkContentText.setTextSize(15);
        talkContentText.setText(TextResources.getText("39"));
        talkContentText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams talkContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        talkContentParams.setMargins(ViewUtils.dpToPx(context, 20),ViewUtils.dpToPx(context, 20),ViewUtils.dpToPx(context, 20),0);
        talkContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the message under the title. This needs the title's id set above; without it the
        // two views would overlap at the top.
        talkContentParams.addRule(RelativeLayout.BELOW, titileText.getId());
        containerLayout.addView(talkContentText, talkContentParams);

        int cornerRaduisAndWidth=ViewUtils.dpToPx(context, 4);
        int strokeColor = Color.parseColor("#2E3135");
        int fillColor = Color.parseColor("#FFFFFF");

        GradientDrawable inputGc = new GradientDrawable();
        inputGc.setColor(fillColor);
        inputGc.setCornerRadius(cornerRaduisAndWidth);
        // setStroke takes its width in pixels, so the border is one pixel wide at any screen
        // density.
        inputGc.setStroke(1, strokeColor);

        editText = new EditText(context);
        editText.setId(com.baidu.crm.app.aipurchase.R.dimen.N_holidayWorkdayDistance);
        editText.setTextSize(15);
        editText.setTextColor(0xff333333);
        // An empty string leaves the field blank so that the hint shows. Otherwise the text is
        // filled in and the cursor goes to its end.
        if(initialText.length()>0){
            editText.setText(initialText);
            editText.setSelection(initialText.length());
        }
        editText.setHint(TextResources.getText("41"));
        editText.setBackgroundDrawable(inputGc);
        editText.setPadding(ViewUtils.dpToPx(context, 3),ViewUtils.dpToPx(context, 3),ViewUtils.dpToPx(context, 3),ViewUtils.dpToPx(context, 3));
        RelativeLayout.LayoutParams edittextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 35));
        edittextParams.addRule(RelativeLayout.BELOW, talkContentText.getId());
        edittextParams.setMargins(ViewUtils.dpToPx(context, 25),ViewUtils.dpToPx(context, 10),ViewUtils.dpToPx(context, 25),ViewUtils.dpToPx(context, 5));
        containerLayout.addView(editText, edittextParams);

        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setId(com.baidu.crm.app.aipurchase.R.dimen.N_holidayWorkdayTextSize);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setBackgroundColor(Color.TRANSPARENT);
        bottomLayout.setGravity(Gravity.CENTER);

        TextView leftText = new TextView(context);
        leftText.setId(com.baidu.crm.app.aipurchase.R.dimen.N_lunarDistance);
        leftText.setText(TextResources.getText("36"));
        leftText.setTextColor(ViewUtils.createColorStateList(UfoSettings.buttonTextColor, UfoSettings.buttonHighlightTextColor, UfoSettings.buttonTextColor, UfoSettings.buttonTextColor));
        leftText.setBackgroundColor(Color.TRANSPARENT);
        leftText.setTextSize(17);
        leftText.setGravity(Gravity.CENTER);
        // Both buttons share one listener class, which tells them apart by view id.
        leftText.setOnClickListener(new ButtonClickListener());
        LinearLayout.LayoutParams leftTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both buttons have the same weight, so they take equal widths on either side of the
        // divider.
        leftTextParams.weight = 1;
        bottomLayout.addView(leftText, leftTextParams);

        View divider=new View(context);
        // The divider is a 0.8dp-wide line that fills the row's height, less its 10dp top margin.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(context,0.8f),LinearLayout.LayoutParams.MATCH_PARENT);
        lineParams.setMargins(0, ViewUtils.dpToPx(context, 10), 0, 0);
        divider.setBackgroundColor(0xff999999);
        bottomLayout.addView(divider,lineParams);

        TextView rightText = new TextView(context);
        rightText.setId(com.baidu.crm.app.aipurchase.R.dimen.N_lunarTextSize);
        rightText.setText(TextResources.getText("37"));
        rightText.setTextColor(ViewUtils.createColorStateList(UfoSettings.buttonTextColor, UfoSettings.buttonHighlightTextColor, UfoSettings.buttonTextColor, UfoSettings.buttonTextColor));
        rightText.setBackgroundColor(Color.TRANSPARENT);
        rightText.setTextSize(17);
        rightText.setGravity(Gravity.CENTER);
        rightText.setOnClickListener(new ButtonClickListener());
        LinearLayout.LayoutParams rightTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        rightTextParams.weight = 1;
        bottomLayout.addView(rightText, rightTextParams);


        RelativeLayout.LayoutParams bottomLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 50));
        // Puts the 50dp button row under the field, which completes the chain started at the
        // title.
        bottomLayoutLayoutParams.addRule(RelativeLayout.BELOW, editText.getId());
        containerLayout.addView(bottomLayout, bottomLayoutLayoutParams);

		// The content is wrap_content in height, so the dialog is only as tall as the stacked
		// views.
		this.setContentView(containerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editableText) {
                // 最多只能输入200个字符
                String tmpStr = editText.getText().toString();
                // For example, pasting 250 characters keeps the first 200 and puts the cursor at
                // position 200. setText calls this watcher again, but the length is then 200,
                // which fails the check, so the recursion stops.
                if (tmpStr.length() > 200) {
                    String newStr = tmpStr.substring(0, 200);
                    editText.setText(newStr.substring(0, 200));
                    editText.setSelection(newStr.length());
                }
            }
        });
	}

	/**
	 * 设置左右按钮点击响应监听器
	 */
	public void setListener(ActionListener listener)
	{
		// The listener is called without a null check in onClick, so set it before the user can
		// click a button.
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before any content is set, which is why it comes
		// before buildContent.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setCanceledOnTouchOutside(false);
		// An empty BitmapDrawable draws nothing, so only the rounded container background is
		// visible.
		this.getWindow().setBackgroundDrawable(new BitmapDrawable());
		// Rebuilds every view on each onCreate, so editText is replaced by a new field at that
		// point.
		this.buildContent();
	}

	/**
	 * The private constructor means only InputDialog itself creates instances, one for each
	 * button.
	 */
	public class ButtonClickListener implements View.OnClickListener
	{

		private ButtonClickListener()
		{
		}

		@Override
		public void onClick(View v)
		{
			// The cases match the ids given to the two buttons in buildContent. Clicks on any
			// other view fall through and do nothing.
			switch (v.getId())
			{
			case com.baidu.crm.app.aipurchase.R.dimen.N_lunarDistance:
				listener.onLeftClick(editText.getText().toString());
				break;
			case com.baidu.crm.app.aipurchase.R.dimen.N_lunarTextSize:
				listener.onRightClick(editText.getText().toString());
				break;
			}
		}

	}

	/**
	 * Both callbacks receive the field's full text at the moment of the click.
	 */
	public interface ActionListener
	{
		public void onRightClick(String content);
		public void onLeftClick(String content);
	}

	/**
	 * These static accessors return the dialog's current field and listener. The field is null
	 * until buildContent has run.
	 */
	public static EditText getEditText(InputDialog dialog)
	{
		return dialog.editText;
	}

	public static ActionListener getListener(InputDialog dialog)
	{
		return dialog.listener;
	}
}
