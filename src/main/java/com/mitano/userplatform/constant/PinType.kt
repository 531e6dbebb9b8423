/*
 * Maps each PIN purpose to the numeric code string sent for it.
 */
package com.mitano.userplatform.constant

enum class PinType(var raw:String) {
    SignIn("0"),
    SignUp("1"),

    ModifyPassword("2"),
    RetrievePassword("3")
}
