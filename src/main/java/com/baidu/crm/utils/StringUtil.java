/*
 * String helpers for joining, masking, regex matching, clipboard copy and styling of TextView
 * text. findMatches feeds linkifyPhoneNumbers, which turns each phone-like match into a blue,
 * non-underlined clickable span that hands the number to a call helper and records the click for
 * analytics. Color resource ids are resolved through ResourcesManager, so it must already hold the
 * app context when those helpers run.
 */
package com.baidu.crm.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.function.CallUtils;
import com.baidu.crm.utils.permission.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * list为空时返回空字符串""
     *
     * @param list
     * @param separator 分隔符
     * @return
     */
    public static String join(final List<String> list, final String separator) {
        if (ListUtil.isEmpty(list)) {
            return "";
        }
        // A separator is appended after every element and the trailing one is cut off afterwards:
        // ["a","b"] with "," builds "a,b," and returns "a,b"; null elements appear as "null".
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
            if (!TextUtils.isEmpty(separator)) {
                sb.append(separator);
            }
        }
        if (!TextUtils.isEmpty(separator)) {
            return sb.substring(0, sb.length() - separator.length());

        }
        return sb.toString();
    }

    /**
     * 拼接map中的所有value
     */
    public static String joinMapValues(final Map<String, String> map) {
        if (map != null && map.size() != 0) {
            StringBuilder sb = new StringBuilder();
            // Values are concatenated with no separator, in the map's own iteration order.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sb.append(entry.getValue());
            }
            return sb.toString();
        }
        return "";
    }

    public static String concat(String ... args) {
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String arg : args) {
            // A null argument is appended as the text "null".
            result.append(arg);
        }
        return result.toString();
    }

    /**
     * 复制到粘贴板
     *
     * @param content
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 关键字变色
     *
     * @param text       文本内容
     * @param startIndex 关键字开始位置
     * @param length     字符长度
     * @param color      关键字颜色
     */
    public static SpannableStringBuilder applyColorSpan(String text, int startIndex, int length, int color) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // color is a resource id, not an ARGB value. The span covers startIndex to
        // startIndex+length and, being inclusive at both ends, also colors text later inserted at
        // its edges; an end past the text length makes setSpan throw.
        spannable.setSpan(new ForegroundColorSpan(ResourcesManager.getAppContext().getResources().getColor(color)), startIndex, startIndex
                + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * 正则匹配输入指定关键字,并返回所有匹配的关键字
     *
     * @param text
     * @param regex
     * @return 关键字的集合
     */
    public static List<String> findMatches(String text, String regex) {
        // Empty text yields null, while an empty regex yields a one-element list holding the whole
        // text.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ArrayList<String> matches = new ArrayList<>();
        if (TextUtils.isEmpty(regex)) {
            matches.add(text);
            return matches;
        }
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(text);

        // Each find resumes after the previous match, so matches never overlap and come back in
        // text order.
        while (matcher.find()) {
            String strMatches = matcher.group();
            matches.add(strMatches);
        }
        return matches;
    }

    public static boolean isEqual(String s1, String s2) {
        if (s1 != null) {
            return s1.equals(s2); // s1不为null，s1.equals(s2)可以安全地比较
        } else {
            return s2 == null; // s1为null，仅当s2也为null时，两者相等
        }
    }


    /**
     * 脱敏手机号
     *
     * @param phone
     * @return
     */
    public static String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Keeps the first three characters and everything from index 7 on, with length-7
            // asterisks between: "12345678901" becomes "123****8901". Strings of 7 characters or
            // fewer come back unchanged.
            if (phone.length() > 7) {
                StringBuilder asteriskBuilder = new StringBuilder();
                int needNum = phone.length() - 7;
                for (int i = 0; i < needNum; i++) {
                    asteriskBuilder.append("*");
                }
                phone = phone.substring(0, 3) + asteriskBuilder.toString() + phone.substring(7);
            }
        }
        return phone;
    }

    /**
     * 识别输入的content中电话号码并进行设置
     *
     * @param contentTV 内容
     * @param content   内容
     */
    public static void linkifyPhoneNumbers(TextView contentTV, String content) {
        SpannableString spannableString = new SpannableString(content);
        // Alternatives are tried left to right at each position: "010-12345678" fails the bare
        // 7-to-18-digit form and matches the area-code form, while "12345-678" matches the 5-6
        // then 3-6 digit form.
        List<String> matches = findMatches(content, "\\d{7,18}|\\d{3,4}-\\d{7,18}|\\d{5,6}-\\d{3,6}|(\\d{3,6}-){2,3}\\d{3,6}");
        if (matches != null && matches.size() > 0) {
            int searchFrom = 0;
            for (int i = 0; i < matches.size(); i++) {
                final String number = matches.get(i);
                // Searching from the end of the previous match sends a number that appears twice
                // to its second occurrence instead of placing both spans on the first.
                int start = content.indexOf(number, searchFrom);
                searchFrom = start + number.length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Color and underline are reapplied on every redraw, overriding the
                        // default link look.
                        ds.setColor(ResourcesManager.getResources().getColor(R.color._FF249AFE));
                        ds.setUnderlineText(false);
                    }

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View widget) {
                        // The matched text, hyphens included, goes to the call helper before the
                        // click is tracked.
                        CallUtils.callWithTitle(widget.getContext(), number);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }, start, start + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        contentTV.setText(spannableString);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Logs each editor action, including a null key event, and returns true, marking the action as
     * handled so the TextView skips its default handling.
     */
    static final class LoggingEditorActionListener implements TextView.OnEditorActionListener {
        public LoggingEditorActionListener() {
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            Log.i("StringUtil","v::" + v + "::actionId::" + actionId + "::event::" + (event != null ? event.getKeyCode() : null));
            return true;
        }
    }
}
