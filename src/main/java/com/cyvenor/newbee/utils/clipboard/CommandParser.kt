/*
 * Looks in clipboard-style text for a short delimited keyword. If it is there, a longer keyword
 * picks a token pattern, and the token found is URL-encoded and passed to the callback with the
 * bare keyword. The first longer keyword wins over the second.
 */
package com.cyvenor.newbee.utils.clipboard

import java.net.URLEncoder
import java.util.regex.Pattern

object CommandParser {


    /**
     * The result gets ("", "") when the short keyword or the needed token is missing. It is not
     * called for null or empty input, nor when neither longer keyword matches.
     */
    fun parse(sequence: CharSequence?, result: (String, String) -> Unit) {
        if (sequence == null || sequence.isEmpty()) return
        val pattern = Pattern.compile("[#\$@¥€【]{1}(?i:大芒)[#\$@¥€】]{1}")
        val matcher = pattern.matcher(sequence)
        // 不包含关键解析词
        if (!matcher.find()) {
            result("", "")
            return
        }

        // 包含才有后续
        val pattern2 = Pattern.compile(
            "[#\$@¥€【]{1}(?i:大芒创世合伙人)[#\$@¥€】]{1}"
        )
        val matcher2 = pattern2.matcher(sequence)
        if (matcher2.find()) {
            var group2 = matcher2.group()
            // Drops the one-character delimiter at each end, so the tag is the bare keyword.
            val tag = group2.subSequence(1, group2.length - 1).toString()
            // The token must be exactly 32 characters long, and find() takes the first such
            // delimited run anywhere in the text.
            val pattern3 = Pattern.compile(
                "[#\$@¥€【]{1}([0-9A-Za-z_-]{32})[#\$@¥€】]{1}"
            )
            val matcher3 = pattern3.matcher(sequence)
            if (!matcher3.find()) {
                result("", "")
                return
            }

            var group3 = matcher3.group()
            group3 = group3.subSequence(1, group3.length - 1).toString()
            val encodeStr = URLEncoder.encode(group3, "UTF-8")
            result(encodeStr, tag)
            return
        }

        val pattern4 = Pattern.compile(
            "[#\$@¥€【]{1}(?i:创世助力)[#\$@¥€】]{1}"
        )
        val matcher4 = pattern4.matcher(sequence)
        if (matcher4.find()) {
            var group4 = matcher4.group()
            val tag2 = group4.subSequence(1, group4.length - 1).toString()
            val pattern5 = Pattern.compile(
                "[#\$@¥€【]{1}([A-Za-z0-9+/=_\\-]{1,})[#\$@¥€】]{1}"
            )
            val matcher5 = pattern5.matcher(sequence)
            if (!matcher5.find()) {
                result("", "")
                return
            }

            var group5 = matcher5.group()
            group5 = group5.subSequence(1, group5.length - 1).toString()
            val encodeStr2 = URLEncoder.encode(group5, "UTF-8")
            result(encodeStr2, tag2)
            return
        }

    }
}
