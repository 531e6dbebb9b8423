package app.json.adapter

import kotlin.jvm.JvmStatic

object StringUtils {
    /**
     * 将文本里面的 Unicode 编码转成文本
     */
    @JvmStatic
    fun unescapeUnicode(theString: String): String {
        var aChar: Char
        val theStringLength = theString.length
        val result = StringBuilder(theStringLength)
        var x = 0
        while (x < theStringLength) {
            aChar = theString[x++]
            // A backslash that ends the text is kept as it is.
            if (aChar == '\\' && x < theStringLength) {
                aChar = theString[x++]
                if (aChar == 'u') {
                    var value = 0
                    for (i in 0..3) {
                        aChar = theString[x++]
                        value = when (aChar) {
                            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' -> (value shl 4) + aChar.code - '0'.code
                            'a', 'b', 'c', 'd', 'e', 'f' -> (value shl 4) + 10 + aChar.code - 'a'.code
                            'A', 'B', 'C', 'D', 'E', 'F' -> (value shl 4) + 10 + aChar.code - 'A'.code
                            else -> throw IllegalArgumentException(
                                "Malformed   \\uxxxx   encoding."
                            )
                        }
                    }
                    result.append(value.toChar())
                } else {
                    // Any other escaped character is kept without its backslash, so "\\" gives one
                    // backslash and "\q" gives "q".
                    if (aChar == 't') aChar = '\t' else if (aChar == 'r') aChar =
                        '\r' else if (aChar == 'n') aChar =
                        '\n' else if (aChar == 'f') aChar = '\u000c'
                    result.append(aChar)
                }
            } else result.append(aChar)
        }
        return result.toString()
    }

    /**
     * 将文本转成 Unicode 编码
     */
    @JvmStatic
    fun escapeUnicode(pStr: String?): String {
        var str = pStr
        if (str == null) {
            str = ""
        }
        val sb = StringBuffer(1000)
        sb.setLength(0)
        for (i in 0 until str.length) {
            val c = str[i]
            sb.append("\\u")
            var code: Int
            code = c.code shr 8; // 取出高8位
            var tmp = Integer.toHexString(code)
            if (tmp.length == 1) {
                sb.append("0")
            }
            sb.append(tmp)
            code = c.code and 0xff // 取出低8位
            tmp = Integer.toHexString(code)
            if (tmp.length == 1) {
                sb.append("0")
            }
            sb.append(tmp)
        }
        return sb.toString()
    }
}
