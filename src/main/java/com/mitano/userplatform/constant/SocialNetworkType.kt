/*
 * Maps each social network to its raw name; some differ from the enum name, e.g. Wechat is WeiXin.
 */
package com.mitano.userplatform.constant

enum class SocialNetworkType(var rawValue: String) {
    QQ("QQ"),
    Weibo("WeiBo"),
    Wechat("WeiXin"),
    Facebook("Facebook"),
    Twitter("Twitter"),
    Instagram("Instagram"),
    Apple("Apple"),
    Google("Google")
}
