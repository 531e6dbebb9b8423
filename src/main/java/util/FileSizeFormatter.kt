/*
 * Turns a byte count into a short size string by dividing by 1024 at each step.
 */
package util

import java.util.Locale

object FileSizeFormatter {
    private val units = arrayOf("KB", "MB", "GB", "TB")

    /**
     * Bytes below 1 KB as "N B", larger sizes in the biggest unit under 1024 with one decimal.
     */
    fun format(size: Long): String {
        if (size < 1024) {
            return "$size B"
        }
        var value = size / 1024.0
        var unit = 0
        // For example, 1048576 bytes is 1024.0 KB, so one pass gives 1.0 MB; the index stops at
        // TB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Locale.US keeps a dot as the decimal sign whatever the device locale is.
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }
}
