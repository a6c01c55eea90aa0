/*
 * Tests whether a whole input string matches a regex, ignoring case. Up to 50 compiled patterns
 * are kept in a shared LRU cache keyed by the pattern text, so a repeated pattern is not compiled
 * again.
 */
package com.baidu.hybrid.context.match;

import android.text.TextUtils;

import androidx.collection.LruCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 采用LRU缓存的Matcher缓存工具类 */
public class LRUMatchCache {

  private static LruCache<String, Pattern> patternLruCache = new LruCache<>(50);

  /**
   * Returns false for a null or empty pattern and for any exception, such as an invalid regex;
   * matches() needs the entire input to match, not a substring.
   */
  public static boolean getMatchRes(String pattern, String input) {
    if (TextUtils.isEmpty(pattern)) {
      return false;
    }
    try {
      Pattern pattern1 = patternLruCache.get(pattern);
      if (pattern1 == null) {
        pattern1 = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        patternLruCache.put(pattern, pattern1);
      }
      Matcher matcher = pattern1.matcher(input);
      return matcher.matches();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
