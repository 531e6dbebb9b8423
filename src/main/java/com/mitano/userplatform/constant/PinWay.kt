/*
 * Maps each PIN delivery channel, SMS or email, to its code string.
 */
package com.mitano.userplatform.constant

enum class PinWay(var raw: String) {
    Sms("1"),
    Email("2")
}
