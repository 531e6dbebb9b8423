/*
 * Pairs each email language with its code string, e.g. English to en.
 */
package com.mitano.userplatform.constant

enum class PasswordEmailLanguage(var rawValue:String){
   English("en"),
    Chinese("zh")
}
