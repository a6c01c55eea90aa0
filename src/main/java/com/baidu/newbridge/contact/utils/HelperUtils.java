package com.baidu.newbridge.contact.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import com.baidu.newbridge.contact.model.ContactItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The index letter of a customer's name for the A-Z list and slide bar: the first letter of the
 * name, a Chinese character by its pinyin, upper case; '#' for a name that starts with anything
 * else or is empty.
 */
public class HelperUtils {
    private static Transliterator toLatin;

    public static Character getFirstLetter(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            return '#';
        }
        String first = name.trim().substring(0, name.trim().offsetByCodePoints(0, 1));
        char c = first.charAt(0);
        if (c >= 0x3400) {
            first = latin(first);
            c = first.isEmpty() ? '#' : first.charAt(0);
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    /** The index letter of each customer, in the list's order. */
    public static List<Character> getFirstLetters(List<ContactItemModel> contacts) {
        List<Character> letters = new ArrayList<>();
        if (contacts != null) {
            for (ContactItemModel contact : contacts) {
                letters.add(getFirstLetter(contact == null ? null : contact.getCustName()));
            }
        }
        return letters;
    }

    private static synchronized String latin(String text) {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin.transliterate(text).trim();
    }
}
