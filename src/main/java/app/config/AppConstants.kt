/*
 * Gathers shared constants in one object: share link prefixes, string and integer codes, string
 * keys, app names and domain, an inline CSS block, type and option codes, and two mutable request
 * codes. Callers read the values directly. Nothing is computed except requestCodeNext, which is
 * set from requestCodeBase when the object first initializes.
 */
package app.config

object AppConstants {

    // Base url for sharing
    const val shareInfoUrl = "http://api.vendor.example/share/shareInfo?id="
    const val shareMediaUrl = "http://api.vendor.example/share/shareMedia?id="

    const val codeZero = "0"
    const val codeOne = "1"
    const val codeTwo = "2"
    const val codeThree = "3"
    const val codeFour = "4"
    const val codeFive = "5"
    const val codeSix = "6"
    const val codeSeven = "7"
    const val codeNine = "9"
    const val codeTen = "10"

    // int value
    const val intZero = 0
    const val intOne = 1
    const val intTwo = 2
    const val intMinusOne = -1
    const val intThree = 3
    const val intFour = 4
    const val intFive = 5

    // key value
    const val usernameKey = "username"
    const val avatarKey = "avatar"
    const val sessionKey = "session"
    const val voiceIdKey = "voiceId"
    const val recommendIdKey = "recommendId"
    const val testModeKey = "testMode"
    const val titleKey = "title"
    const val videoContentListKey = "videoContentList"
    const val programIdKey = "programID"
    const val audioContentListKey = "audioContentList"
    const val episodeIdKey = "episodeID"
    const val nowPlayingKey = "now_playing"
    const val typeKey = "type"
    const val actionPlayPause = "action_play_pause"
    const val messageTypeKey = "messageType"
    const val actionNext = "action_next"
    const val notificationNewestTimeKey = "notificationNewestTime"
    const val actionPrevious = "action_previous"
    const val wifiReminderKey = "wifi_reminder"
    const val appPackageName = "com.example.radioapp"
    const val allowNotificationKey = "allow_notification"

    /**
     * These two are var rather than const, so they can be reassigned at runtime. requestCodeNext
     * starts at 1793 because it copies requestCodeBase plus one during initialization; changing
     * requestCodeBase later does not update requestCodeNext.
     */
    var requestCodeBase = 1792
    var requestCodeNext = requestCodeBase + 1

    // domain name and css style
    const val domainName = "vendor.example"
    const val appName = "radioapp"
    const val appDisplayName = "RadioApp"
    /**
     * The CSS caps images at their container width with automatic height, so they keep their
     * aspect ratio, and it sets body font size, line height, background and text colour.
     */
    const val htmlStyleTag = "<style type=\"text/css\">img{max-width: 100%; width:auto; height: auto;}" +
            "body{font-size:95%;line-height:130%;background-color:#fcfcfc;color:#000000;}</style>"

    /**
     * Several groups share the same strings, for example typeOne, optionOne and codeOne are all
     * "1", so comparing a value cannot tell which group it came from.
     */
    const val typeOne = "1"
    const val typeTwo = "2"
    const val typeThree = "3"
    const val typeFour = "4"
    const val typeFive = "5"
    const val typeSix = "6"
    const val typeSeven = "7"
    const val typeEight = "8"
    const val typeNine = "9"
    const val typeNinetyEight = "98"
    const val typeNinetyNine = "99"
    const val typeOther = "oth"

    const val optionOne = "1"
    const val optionTwo = "2"
    const val optionThree = "3"
    const val optionFour = "4"
}
