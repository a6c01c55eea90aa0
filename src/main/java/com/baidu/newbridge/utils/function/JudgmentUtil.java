/*
 * Tests whether a string has any non-whitespace character; null counts as blank.
 */
package com.baidu.newbridge.utils.function;

public class JudgmentUtil {

   public static boolean isNotBlank(String value){
       return (value != null && value.trim().length() != 0);
   }
}
