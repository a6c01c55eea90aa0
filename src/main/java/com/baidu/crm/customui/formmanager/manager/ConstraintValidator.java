package com.baidu.crm.customui.formmanager.manager;

import android.text.TextUtils;

import com.baidu.crm.customui.formmanager.utils.JsonUtil;
import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A row passes when it has no constraint, when it does not save to exactly one key, or when its
 * saved value is empty. Otherwise the whole value must match the "regexp" entry of the constraint
 * JSON; a constraint without that entry, or whose entry is not a valid pattern, checks nothing.
 */
public class ConstraintValidator implements RowValidator, Serializable {
    private static final String NEW_ESCAPE_FOR_REGEX = "\\\\";

    private static final String OLD_ESCAPE_FOR_REGEX = "\\";
    private static final String REGEX_MARK = "regexp";

    private static boolean match(String reg, String raw) {
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(raw);
        // matches() requires the entire string to match. For example, "\\d+" accepts "12" but
        // rejects "12a".
        return m.matches();
    }


    @Override
    public void onValidateFailed(NativeFormRowModel rowModel, RowLayoutProvider provider) {
        provider.validatorFailed(RowValidator.ValidatorFailedType.CONSTRAINT_FAILED);
    }

    @Override
    public boolean validate(NativeFormRowModel model) {
        if (model == null || TextUtils.isEmpty(model.getConstraint())) {
            return true;
        }

        Map<String, Object> save = model.getSaveObjectSingle();
        // Only rows with exactly one save key are checked. Rows with zero or several keys, or
        // whose key is missing from the save map, always pass.
        if (model.getSaveRuleKey().size() != 1 || !save.containsKey(model.getSaveRuleKey().get(0))) {
            return true;
        }

        Type type = new TypeToken<Map<String,String>>(){}.getType();
        Map<String, String> constraint = JsonUtil.fromJson(model.getConstraint(), type);

        String raw = "";
        // An empty saved value passes without any regex check.
        if (!TextUtils.isEmpty(save.get(model.getSaveRuleKey().get(0)).toString())) {
            raw = save.get(model.getSaveRuleKey().get(0)).toString();
            String reg = constraint != null ? constraint.get(REGEX_MARK) : null;
            if (reg == null) {
                return true;
            }
            try {
                return match(reg, raw);
            } catch (PatternSyntaxException e) {
                return true;
            }
        } else {
            return true;
        }
    }
}
