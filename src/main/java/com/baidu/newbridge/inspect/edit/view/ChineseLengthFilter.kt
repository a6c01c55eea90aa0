/*
 * Caps text input by a weighted length in which CJK ideographs, CJK and general punctuation, and
 * halfwidth/fullwidth forms count as two units and every other character counts as one. The filter
 * measures what the field will keep outside the replaced range, then admits source characters from
 * the front while the budget lasts.
 */
package com.baidu.newbridge.inspect.edit.view

import android.text.InputFilter
import android.text.Spanned

class ChineseLengthFilter(private val maxLength: Int) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Weight of the text that stays: for dest "ab中" (4) with "b" replaced, current is 3.
        val current: Int = calcLength(dest.toString()) - calcLength(dest.subSequence(dstart, dend).toString())
        var remaining = maxLength - current
        val keptSource = StringBuilder()
        if (remaining <= 0) {
            return ""
        } else {
            for (i in 0 until source.length) {
                val character = source[i]
                val charLength: Int = if (isChineseChar(character)) 2 else 1
                if (remaining >= charLength) {
                    keptSource.append(character)
                    remaining -= charLength
                    continue
                }
                // Stops at the first character that doesn't fit instead of trying later ones, so
                // with 1 unit left, "中a" keeps nothing.
                break
            }
            // Trimming drops leading and trailing whitespace even when it would fit.
            return keptSource.toString().trim()
        }
    }

    /**
     * Uses the same weights as filter.
     */
    fun calcLength(input: String): Int {
        var length = 0
        for (i in input.indices) {
            length += if (isChineseChar(input[i])) 2 else 1
        }
        return length
    }

    private fun isChineseChar(ch: Char): Boolean {
        val ub = Character.UnicodeBlock.of(ch)
        return (ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION)
    }
}
