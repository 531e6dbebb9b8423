/*
 * Turns the state code carried by an account-operation result into a short on-screen prompt. A
 * caller passes a result object to showResultToast or showResultSnackbar, which picks one of nine
 * code tables by the object's runtime type and hands it that object's state string. The table
 * compares the string against fixed codes and shows the string resource linked to the first match.
 * Each table exists twice with identical codes and resources: a toast version that needs a Context
 * and a snackbar version anchored to a View, so any change to a mapping has to be made in both.
 * Nothing is stored between calls, and a null or empty state, a code a table does not list, or an
 * unrecognized object shows no prompt at all.
 */
package app.json.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes

import app.account.entity.PhoneResetPasswordResultEntity
import app.account.entity.ChangePasswordResultEntity
import app.account.entity.LoginResultEntity
import app.account.entity.PlainResultEntity
import app.account.entity.UpdateUserInfoResultEntity
import app.account.entity.SendPinResultEntity
import app.account.entity.ModifyPasswordResultEntity
import app.account.entity.SignInResultEntity
import app.account.entity.SignUpResultEntity

import com.mitano.userplatform.R
import com.google.android.material.snackbar.Snackbar

/**
 * A stateless singleton: it holds no fields, so concurrent callers share nothing but the helper
 * methods, and every prompt depends only on the arguments of that one call. The same code string
 * means different things from one table to the next. For example, "13" is a failed modification in
 * the nickname table but the five-second IP limit in the change-password table. A code's meaning
 * therefore always comes from the table the dispatcher chose, never from the number alone.
 */
object ResponseMessenger {

    /**
     * Shared exit point for every toast table: it turns a resource ID into text and forwards it to
     * showToast. Routing all toast tables through here means the display length and style are set
     * in one place.
     */
    private fun toastResource(context: Context, stringResID: Int) {
        // The lookup goes through the passed context's resources, so that context's locale and
        // configuration decide which translation of the prompt appears.
        val string = context.resources.getString(stringResID)
        // Only the resolved text is passed on, so showToast does not need the resource ID and also
        // accepts text built elsewhere.
        showToast(context, string)
    }

    /**
     * Toast.makeText needs a thread with a Looper, in practice the main thread, and throws
     * otherwise. Any table method that ends in a toast therefore has to be called from such a
     * thread.
     */
    private fun showToast(context: Context, msg: String) {
        // LENGTH_LONG makes toast prompts stay up longer than the snackbar prompts, which use
        // LENGTH_SHORT. Each call raises its own toast.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Public because it is both the exit point of every snackbar table and usable on its own for
     * any string resource. Snackbar.make walks up from wholeView to find a CoordinatorLayout or
     * the window's content frame, and throws IllegalArgumentException if it finds no suitable
     * parent. The view must therefore already be attached to a window hierarchy.
     */
    fun showSnackbar(wholeView: View, @StringRes stringResID: Int) {
        // Passing the resource ID lets Snackbar resolve the text through the view's own context.
        // LENGTH_SHORT makes a snackbar prompt shorter than the toast twin's LENGTH_LONG.
        Snackbar.make(wholeView, stringResID, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * 修改昵称状态
     */
    private fun toastModifyNicknameState(context: Context, state: String?) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one skips
        // every branch and no toast appears. A non-empty code that matches no branch also ends
        // silently, because the chain has no final else.
        if (!TextUtils.isEmpty(state)) {
            // Kotlin's == here calls equals and is null-safe, and the match is exact: " 0", "00"
            // or "appiderror" match nothing. The chain checks 15 codes from "AppIdError" down to
            // "0". A state of "2" fails twelve comparisons before it shows
            // prompt_nickname_already_exist. Codes "13" and "1" both show prompt_fail_modify, so
            // the user cannot tell them apart.
            if ("AppIdError" == state) {
                //非法APP ID
                toastResource(context, R.string.prompt_invalid_app_id)

            } else if ("13" == state) {
                //修改不成功
                toastResource(context, R.string.prompt_fail_modify)

            } else if ("12" == state) {
                //请勿短时间大量请求
                toastResource(context, R.string.prompt_request_frequent)

            } else if ("11" == state) {
                //请输入value参数
                toastResource(context, R.string.prompt_empty_value)

            } else if ("10" == state) {
                //data参数为空
                toastResource(context, R.string.prompt_empty_json)

            } else if ("9" == state) {
                //设备信息为空
                toastResource(context, R.string.prompt_no_device_information)

            } else if ("8" == state) {
                //无效的数据字段
                toastResource(context, R.string.prompt_invalid_key_value)

            } else if ("7" == state) {
                //json解析错误
                toastResource(context, R.string.prompt_json_parse_error)

            } else if ("6" == state) {
                //session参数为空
                toastResource(context, R.string.prompt_empty_session)

            } else if ("5" == state) {
                //uid参数为空
                toastResource(context, R.string.prompt_empty_uid)

            } else if ("4" == state) {
                //昵称参数为空
                toastResource(context, R.string.prompt_empty_nickname)

            } else if ("3" == state) {
                //no such session
                toastResource(context, R.string.prompt_invalid_session)

            } else if ("2" == state) {
                //昵称已存在
                toastResource(context, R.string.prompt_nickname_already_exist)

            } else if ("1" == state) {
                //修改不成功
                toastResource(context, R.string.prompt_fail_modify)

            } else if ("0" == state) {
                //修改成功
                toastResource(context, R.string.prompt_success_modify)

            }
        }
    }

    /**
     * 修改昵称状态
     */
    private fun snackModifyNicknameState(context: View, state: String?) {
        // Snackbar twin of the nickname table. The View parameter keeps the name context, but it
        // is the anchor for Snackbar.make, not a Context. Its codes and resources match the toast
        // version one to one.
        if (!TextUtils.isEmpty(state)) {
            // The branch order and the duplicate mapping of "13" and "1" to prompt_fail_modify
            // mirror the toast version. Reordering branches changes nothing, because every code
            // appears once, but adding a code here without adding it there makes the two prompt
            // styles disagree.
            if ("AppIdError" == state) {
                //非法APP ID
                showSnackbar(context, R.string.prompt_invalid_app_id)

            } else if ("13" == state) {
                //修改不成功
                showSnackbar(context, R.string.prompt_fail_modify)

            } else if ("12" == state) {
                //请勿短时间大量请求
                showSnackbar(context, R.string.prompt_request_frequent)

            } else if ("11" == state) {
                //请输入value参数
                showSnackbar(context, R.string.prompt_empty_value)

            } else if ("10" == state) {
                //data参数为空
                showSnackbar(context, R.string.prompt_empty_json)

            } else if ("9" == state) {
                //设备信息为空
                showSnackbar(context, R.string.prompt_no_device_information)

            } else if ("8" == state) {
                //无效的数据字段
                showSnackbar(context, R.string.prompt_invalid_key_value)

            } else if ("7" == state) {
                //json解析错误
                showSnackbar(context, R.string.prompt_json_parse_error)

            } else if ("6" == state) {
                //session参数为空
                showSnackbar(context, R.string.prompt_empty_session)

            } else if ("5" == state) {
                //uid参数为空
                showSnackbar(context, R.string.prompt_empty_uid)

            } else if ("4" == state) {
                //昵称参数为空
                showSnackbar(context, R.string.prompt_empty_nickname)

            } else if ("3" == state) {
                //no such session
                showSnackbar(context, R.string.prompt_invalid_session)

            } else if ("2" == state) {
                //昵称已存在
                showSnackbar(context, R.string.prompt_nickname_already_exist)

            } else if ("1" == state) {
                //修改不成功
                showSnackbar(context, R.string.prompt_fail_modify)

            } else if ("0" == state) {
                //修改成功
                showSnackbar(context, R.string.prompt_success_modify)

            }
        }
    }

    /**
     * 修改密码
     */
    private fun toastChangePasswordState(context: Context, state: String?) {
        // Change-password codes run from "AppIdError" and "13" down to "-4", and this table has no
        // "12" branch, so a "12" produces no toast. Session codes are swapped compared with the
        // nickname table: here "2" means an empty session and "6" an invalid one, while the
        // nickname table uses "6" and "3". Only the negative codes carry password-specific
        // outcomes.
        if (!TextUtils.isEmpty(state)) {
            // Same exact-string matching as the other tables. A "-4" passes through eighteen
            // comparisons before prompt_error_original_password is shown, and any code below "-4"
            // falls off the end with no prompt.
            if ("AppIdError" == state) {
                //非法APP ID
                toastResource(context, R.string.prompt_invalid_app_id)

            } else if ("13" == state) {
                //IP地址5秒内只能提交一次
                toastResource(context, R.string.prompt_ip_submit_once_every_5_seconds)

            } else if ("11" == state) {
                //键值不能为空
                toastResource(context, R.string.prompt_empty_value)

            } else if ("10" == state) {
                //Json不能为空
                toastResource(context, R.string.prompt_empty_json)

            } else if ("9" == state) {
                //设备信息为空
                toastResource(context, R.string.prompt_no_device_information)

            } else if ("8" == state) {
                //无效的数据字段
                toastResource(context, R.string.prompt_invalid_key_value)

            } else if ("7" == state) {
                //json解析错误
                toastResource(context, R.string.prompt_json_parse_error)

            } else if ("6" == state) {
                //Session不存在
                toastResource(context, R.string.prompt_invalid_session)

            } else if ("5" == state) {
                //uid为空
                toastResource(context, R.string.prompt_empty_uid)

            } else if ("4" == state) {
                //新密码不能为空
                toastResource(context, R.string.prompt_empty_new_password)

            } else if ("3" == state) {
                //邮箱或者手机号不能为空
                toastResource(context, R.string.prompt_empty_email_or_phone)

            } else if ("2" == state) {
                //session为空
                toastResource(context, R.string.prompt_empty_session)

            } else if ("1" == state) {
                //邮箱或者手机号输入错误
                toastResource(context, R.string.prompt_error_account)

            } else if ("0" == state) {
                //成功修改密码
                toastResource(context, R.string.prompt_success_modify_password)

            } else if ("-1" == state) {
                //修改密码请先登录
                toastResource(context, R.string.prompt_modify_after_log_in)

            } else if ("-2" == state) {
                //修改密码失败
                toastResource(context, R.string.prompt_fail_modify_password)

            } else if ("-3" == state) {
                //密码太弱
                toastResource(context, R.string.prompt_password_too_weak)

            } else if ("-4" == state) {
                //原密码错误
                toastResource(context, R.string.prompt_error_original_password)

            }
        }
    }

    /**
     * 修改密码
     */
    private fun snackChangePasswordState(context: View, state: String?) {
        // Snackbar twin of the change-password table, with the same codes, including the absent
        // "12", and the same resources. The View argument must already be attached for
        // Snackbar.make to find a parent.
        if (!TextUtils.isEmpty(state)) {
            // Keep the branch list aligned with the toast version, so that a code that shows a
            // toast also shows a snackbar.
            if ("AppIdError" == state) {
                //非法APP ID
                showSnackbar(context, R.string.prompt_invalid_app_id)

            } else if ("13" == state) {
                //IP地址5秒内只能提交一次
                showSnackbar(context, R.string.prompt_ip_submit_once_every_5_seconds)

            } else if ("11" == state) {
                //键值不能为空
                showSnackbar(context, R.string.prompt_empty_value)

            } else if ("10" == state) {
                //Json不能为空
                showSnackbar(context, R.string.prompt_empty_json)

            } else if ("9" == state) {
                //设备信息为空
                showSnackbar(context, R.string.prompt_no_device_information)

            } else if ("8" == state) {
                //无效的数据字段
                showSnackbar(context, R.string.prompt_invalid_key_value)

            } else if ("7" == state) {
                //json解析错误
                showSnackbar(context, R.string.prompt_json_parse_error)

            } else if ("6" == state) {
                //Session不存在
                showSnackbar(context, R.string.prompt_invalid_session)

            } else if ("5" == state) {
                //uid为空
                showSnackbar(context, R.string.prompt_empty_uid)

            } else if ("4" == state) {
                //新密码不能为空
                showSnackbar(context, R.string.prompt_empty_new_password)

            } else if ("3" == state) {
                //邮箱或者手机号不能为空
                showSnackbar(context, R.string.prompt_empty_email_or_phone)

            } else if ("2" == state) {
                //session为空
                showSnackbar(context, R.string.prompt_empty_session)

            } else if ("1" == state) {
                //邮箱或者手机号输入错误
                showSnackbar(context, R.string.prompt_error_account)

            } else if ("0" == state) {
                //成功修改密码
                showSnackbar(context, R.string.prompt_success_modify_password)

            } else if ("-1" == state) {
                //修改密码请先登录
                showSnackbar(context, R.string.prompt_modify_after_log_in)

            } else if ("-2" == state) {
                //修改密码失败
                showSnackbar(context, R.string.prompt_fail_modify_password)

            } else if ("-3" == state) {
                //密码太弱
                showSnackbar(context, R.string.prompt_password_too_weak)

            } else if ("-4" == state) {
                //原密码错误
                showSnackbar(context, R.string.prompt_error_original_password)

            }
        }
    }

    /**
     * 重置手机
     */
    private fun toastResetPhoneState(context: Context, state: String?) {
        // The reset-phone table lists thirteen codes. It has no branches for "12", "8", "7", "6"
        // or "-1", so those states produce nothing. Its "3" means an invalid phone number and its
        // "2" an empty new password, unlike the change-password table. Of the negative codes, only
        // "-3" (email too short) and "-2" (reset failed) are handled.
        if (!TextUtils.isEmpty(state)) {
            // 重置手机状态
            if ("AppIdError" == state) {
                //非法APP ID
                toastResource(context, R.string.prompt_invalid_app_id)

            } else if ("13" == state) {
                //IP地址5秒内只能提交一次
                toastResource(context, R.string.prompt_ip_submit_once_every_5_seconds)

            } else if ("11" == state) {
                //键值不能为空
                toastResource(context, R.string.prompt_empty_value)

            } else if ("10" == state) {
                //Json不能为空
                toastResource(context, R.string.prompt_empty_json)

            } else if ("9" == state) {
                //设备信息为空
                toastResource(context, R.string.prompt_no_device_information)

            } else if ("5" == state) {
                //uid参数为空
                toastResource(context, R.string.prompt_empty_uid)

            } else if ("4" == state) {
                //验证码无效
                toastResource(context, R.string.prompt_invalid_auth_code)

            } else if ("3" == state) {
                //手机号无效
                toastResource(context, R.string.prompt_invalid_phone_number)

            } else if ("2" == state) {
                //新密码为空
                toastResource(context, R.string.prompt_empty_new_password)

            } else if ("1" == state) {
                //未验证的手机号
                toastResource(context, R.string.prompt_unverified_phone)

            } else if ("0" == state) {
                //重置成功
                toastResource(context, R.string.prompt_success_reset_password)

            } else if ("-3" == state) {
                //邮箱地址过短
                toastResource(context, R.string.prompt_email_too_short)

            } else if ("-2" == state) {
                //重置不成功
                toastResource(context, R.string.prompt_fail_reset)
            }
        }
    }

    /**
     * 重置手机
     */
    private fun snackResetPhoneState(context: View, state: String?) {
        // Snackbar twin of the reset-phone table. The codes and resources match, including the
        // unhandled "12", "8", "7", "6" and "-1", so both prompt styles stay silent for the same
        // codes.
        if (!TextUtils.isEmpty(state)) {
            // 重置手机状态
            if ("AppIdError" == state) {
                //非法APP ID
                showSnackbar(context, R.string.prompt_invalid_app_id)

            } else if ("13" == state) {
                //IP地址5秒内只能提交一次
                showSnackbar(context, R.string.prompt_ip_submit_once_every_5_seconds)

            } else if ("11" == state) {
                //键值不能为空
                showSnackbar(context, R.string.prompt_empty_value)

            } else if ("10" == state) {
                //Json不能为空
                showSnackbar(context, R.string.prompt_empty_json)

            } else if ("9" == state) {
                //设备信息为空
                showSnackbar(context, R.string.prompt_no_device_information)

            } else if ("5" == state) {
                //uid参数为空
                showSnackbar(context, R.string.prompt_empty_uid)

            } else if ("4" == state) {
                //验证码无效
                showSnackbar(context, R.string.prompt_invalid_auth_code)

            } else if ("3" == state) {
                //手机号无效
                showSnackbar(context, R.string.prompt_invalid_phone_number)

            } else if ("2" == state) {
                //新密码为空
                showSnackbar(context, R.string.prompt_empty_new_password)

            } else if ("1" == state) {
                //未验证的手机号
                showSnackbar(context, R.string.prompt_unverified_phone)

            } else if ("0" == state) {
                //重置成功
                showSnackbar(context, R.string.prompt_success_reset_password)

            } else if ("-3" == state) {
                //邮箱地址过短
                showSnackbar(context, R.string.prompt_email_too_short)

            } else if ("-2" == state) {
                //重置不成功
                showSnackbar(context, R.string.prompt_fail_reset)
            }
        }
    }

    /**
     * 重置邮箱
     */
    private fun toastResetEmailState(context: Context, state: String?) {
        // The reset-email table differs from reset-phone on shared codes. Here "-1" is the failed
        // reset while reset-phone uses "-2", "3" is an empty language parameter rather than an
        // invalid phone number, and "4" is an invalid email rather than an invalid auth code. It
        // also handles "7" but has no "12", "8", "6" or "2".
        if (!TextUtils.isEmpty(state)) {
            // 重置邮箱状态
            if ("AppIdError" == state) {
                //非法APP ID
                toastResource(context, R.string.prompt_invalid_app_id)

            } else if ("13" == state) {
                //IP地址5秒内只能提交一次
                toastResource(context, R.string.prompt_ip_submit_once_every_5_seconds)

            } else if ("11" == state) {
                //键值不能为空
                toastResource(context, R.string.prompt_empty_value)

            } else if ("10" == state) {
                //Json不能为空
                toastResource(context, R.string.prompt_empty_json)

            } else if ("9" == state) {
                //设备信息为空
                toastResource(context, R.string.prompt_no_device_information)

            } else if ("7" == state) {
                //json解析错误
                toastResource(context, R.string.prompt_json_parse_error)

            } else if ("5" == state) {
                //uid参数为空
                toastResource(context, R.string.prompt_empty_uid)

            } else if ("4" == state) {
                //无效的邮箱地址
                toastResource(context, R.string.prompt_invalid_email)

            } else if ("3" == state) {
                //没有传输语言参数
                toastResource(context, R.string.prompt_empty_language)

            } else if ("1" == state) {
                //未验证的邮箱
                toastResource(context, R.string.prompt_unverified_email)

            } else if ("0" == state) {
                //重置密码成功
                toastResource(context, R.string.prompt_success_reset_password)

            } else if ("-1" == state) {
                //重置不成功
                toastResource(context, R.string.prompt_fail_reset)
            }
        }
    }

    /**
     * 重置邮箱
     */
    private fun snackResetEmailState(context: View, state: String?) {
        // Snackbar twin of the reset-email table, with the same twelve codes and resources. Its
        // reset-failure code is "-1", matching its toast twin and not the reset-phone tables.
        if (!TextUtils.isEmpty(state)) {
            // 重置邮箱状态
            if ("AppIdError" == state) {
                //非法APP ID
                showSnackbar(context, R.string.prompt_invalid_app_id)

            } else if ("13" == state) {
                //IP地址5秒内只能提交一次
                showSnackbar(context, R.string.prompt_ip_submit_once_every_5_seconds)

            } else if ("11" == state) {
                //键值不能为空
                showSnackbar(context, R.string.prompt_empty_value)

            } else if ("10" == state) {
                //Json不能为空
                showSnackbar(context, R.string.prompt_empty_json)

            } else if ("9" == state) {
                //设备信息为空
                showSnackbar(context, R.string.prompt_no_device_information)

            } else if ("7" == state) {
                //json解析错误
                showSnackbar(context, R.string.prompt_json_parse_error)

            } else if ("5" == state) {
                //uid参数为空
                showSnackbar(context, R.string.prompt_empty_uid)

            } else if ("4" == state) {
                //无效的邮箱地址
                showSnackbar(context, R.string.prompt_invalid_email)

            } else if ("3" == state) {
                //没有传输语言参数
                showSnackbar(context, R.string.prompt_empty_language)

            } else if ("1" == state) {
                //未验证的邮箱
                showSnackbar(context, R.string.prompt_unverified_email)

            } else if ("0" == state) {
                //重置密码成功
                showSnackbar(context, R.string.prompt_success_reset_password)

            } else if ("-1" == state) {
                //重置不成功
                showSnackbar(context, R.string.prompt_fail_reset)
            }
        }
    }

    /**
     * 登录状态
     */
    private fun toastLoginState(context: Context, state: String?) {
        // The login table covers "AppIdError" and every code from "16" down to "0", with no
        // negative codes, so a negative state from sign-in shows nothing. Several codes share a
        // resource: "AppIdError" and "6" both show prompt_invalid_app_id, "9" and "5" both show
        // prompt_no_device_information, and "16" and "14" both show prompt_not_allow_username.
        if (!TextUtils.isEmpty(state)) {
            // With 18 branches checked in order, a successful "0" is the last code compared.
            // Because each code appears only once, the order affects only how many comparisons
            // run, not which prompt appears.
            if ("AppIdError" == state) {
                //非法APP id
                toastResource(context, R.string.prompt_invalid_app_id)
            } else if ("16" == state) {
                //非法用户名
                toastResource(context, R.string.prompt_not_allow_username)
            } else if ("15" == state) {
                //用户名或密码错误
                toastResource(context, R.string.prompt_username_or_password_error)
            } else if ("14" == state) {
                //非法用户名
                toastResource(context, R.string.prompt_not_allow_username)
            } else if ("13" == state) {
                //Ip 5秒内只能提交1次
                toastResource(context, R.string.prompt_ip_submit_once_every_5_seconds)
            } else if ("12" == state) {
                //请勿大量请求
                toastResource(context, R.string.prompt_request_frequent)
            } else if ("11" == state) {
                //键值不能为空
                toastResource(context, R.string.prompt_empty_value)
            } else if ("10" == state) {
                //Json不能为空
                toastResource(context, R.string.prompt_empty_json)
            } else if ("9" == state) {
                //设备信息为空
                toastResource(context, R.string.prompt_no_device_information)
            } else if ("8" == state) {
                //无效的数据字段
                toastResource(context, R.string.prompt_invalid_key_value)
            } else if ("7" == state) {
                //json解析错误
                toastResource(context, R.string.prompt_json_parse_error)
            } else if ("6" == state) {
                //非法app id
                toastResource(context, R.string.prompt_invalid_app_id)
            } else if ("5" == state) {
                //设备信息为空
                toastResource(context, R.string.prompt_no_device_information)
            } else if ("4" == state) {
                //错误密码5次
                toastResource(context, R.string.prompt_wrong_password_five_times)
            } else if ("3" == state) {
                //邮箱或者手机号为空
                toastResource(context, R.string.prompt_empty_email_or_phone)
            } else if ("2" == state) {
                //密码没填
                toastResource(context, R.string.prompt_empty_password)
            } else if ("1" == state) {
                //注册不完整
                toastResource(context, R.string.prompt_incomplete_registration)
            } else if ("0" == state) {
                //登录成功
                toastResource(context, R.string.prompt_success_login)
            }
        }
    }

    /**
     * 登录状态
     */
    private fun snackLoginState(context: View, state: String?) {
        // Snackbar twin of the login table, with the same three pairs of codes sharing one
        // resource. Edit both versions together so a login outcome shows the same text in either
        // style.
        if (!TextUtils.isEmpty(state)) {
            // Exact equality again: a login state with padding, or a number sent in another format
            // such as "05", does not match and shows no snackbar.
            if ("AppIdError" == state) {
                //非法APP id
                showSnackbar(context, R.string.prompt_invalid_app_id)
            } else if ("16" == state) {
                //非法用户名
                showSnackbar(context, R.string.prompt_not_allow_username)
            } else if ("15" == state) {
                //用户名或密码错误
                showSnackbar(context, R.string.prompt_username_or_password_error)
            } else if ("14" == state) {
                //非法用户名
                showSnackbar(context, R.string.prompt_not_allow_username)
            } else if ("13" == state) {
                //Ip 5秒内只能提交1次
                showSnackbar(context, R.string.prompt_ip_submit_once_every_5_seconds)
            } else if ("12" == state) {
                //请勿大量请求
                showSnackbar(context, R.string.prompt_request_frequent)
            } else if ("11" == state) {
                //键值不能为空
                showSnackbar(context, R.string.prompt_empty_value)
            } else if ("10" == state) {
                //Json不能为空
                showSnackbar(context, R.string.prompt_empty_json)
            } else if ("9" == state) {
                //设备信息为空
                showSnackbar(context, R.string.prompt_no_device_information)
            } else if ("8" == state) {
                //无效的数据字段
                showSnackbar(context, R.string.prompt_invalid_key_value)
            } else if ("7" == state) {
                //json解析错误
                showSnackbar(context, R.string.prompt_json_parse_error)
            } else if ("6" == state) {
                //非法app id
                showSnackbar(context, R.string.prompt_invalid_app_id)
            } else if ("5" == state) {
                //设备信息为空
                showSnackbar(context, R.string.prompt_no_device_information)
            } else if ("4" == state) {
                //错误密码5次
                showSnackbar(context, R.string.prompt_wrong_password_five_times)
            } else if ("3" == state) {
                //邮箱或者手机号为空
                showSnackbar(context, R.string.prompt_empty_email_or_phone)
            } else if ("2" == state) {
                //密码没填
                showSnackbar(context, R.string.prompt_empty_password)
            } else if ("1" == state) {
                //注册不完整
                showSnackbar(context, R.string.prompt_incomplete_registration)
            } else if ("0" == state) {
                //登录成功
                showSnackbar(context, R.string.prompt_success_login)
            }
        }
    }

    /**
     * 注册状态
     */
    private fun toastRegisterState(context: Context, state: String?) {
        // The register table has 22 branches, from "AppIdError" through "0" and then "-1" down to
        // "-7". It is the only table whose negative codes go past "-4". Three codes, "6", "-4" and
        // "-5", show the same prompt_invalid_email.
        if (!TextUtils.isEmpty(state)) {
            if ("AppIdError" == state) { // 非法APP id
                toastResource(context, R.string.prompt_invalid_app_id)
            } else if ("13" == state) { // IP地址5秒内只能提交一次
                toastResource(context, R.string.prompt_ip_submit_once_every_5_seconds)
            } else if ("12" == state) { // IP 5分钟只能注册1个
                // Here "12" is the per-IP registration limit, while the login and nickname tables
                // map "12" to prompt_request_frequent. The same code needs a different message
                // depending on the operation.
                toastResource(context, R.string.prompt_ip_only_register_one_account_5_minutes)
            } else if ("11" == state) { // 键值不能为空
                toastResource(context, R.string.prompt_empty_value)
            } else if ("10" == state) { // Json不能为空
                toastResource(context, R.string.prompt_empty_json)
            } else if ("9" == state) { // 设备信息为空
                toastResource(context, R.string.prompt_no_device_information)
            } else if ("8" == state) { // 无效的数据字段
                toastResource(context, R.string.prompt_invalid_key_value)
            } else if ("7" == state) { // json解析错误
                toastResource(context, R.string.prompt_json_parse_error)
            } else if ("6" == state) { // 无效的邮箱地址
                // "6" shows the same resource as "-4" and "-5" further down, so all three
                // invalid-email variants look identical to the user.
                toastResource(context, R.string.prompt_invalid_email)
            } else if ("5" == state) { // uid为空
                toastResource(context, R.string.prompt_empty_uid)
            } else if ("4" == state) { // 无效验证码
                toastResource(context, R.string.prompt_invalid_auth_code)
            } else if ("3" == state) { // 无效的手机号
                toastResource(context, R.string.prompt_invalid_phone_number)
            } else if ("2" == state) { // 用户名为空
                toastResource(context, R.string.prompt_empty_username)
            } else if ("1" == state) { // 创建邮箱账号不成功
                // "1" is the failure to create the email account. In the login table, "1" instead
                // means incomplete registration.
                toastResource(context, R.string.prompt_fail_create_email)
            } else if ("0" == state) { // 注册成功
                toastResource(context, R.string.prompt_success_registration)
            } else if ("-1" == state) { // 用户名已经存在
                // "-1" means the username already exists here, but it means "log in first" in the
                // change-password table and a failed reset in the reset-email table.
                toastResource(context, R.string.prompt_already_exists_username)
            } else if ("-2" == state) { // 非法用户名
                toastResource(context, R.string.prompt_not_allow_username)
            } else if ("-3" == state) { // 密码太弱
                toastResource(context, R.string.prompt_password_too_weak)
            } else if ("-4" == state) { // 无效的邮箱地址
                toastResource(context, R.string.prompt_invalid_email)
            } else if ("-5" == state) { // 无效的邮箱地址
                toastResource(context, R.string.prompt_invalid_email)
            } else if ("-6" == state) { // 邮箱地址以数字开头
                // "-6" is the only code in any table that shows prompt_email_start_with_number.
                toastResource(context, R.string.prompt_email_start_with_number)
            } else if ("-7" == state) { // 邮箱地址过短
                // "-7" is the final branch and is reached after 21 failed comparisons. It shows
                // prompt_email_too_short, the same resource that reset-phone shows for "-3".
                toastResource(context, R.string.prompt_email_too_short)
            }
        }
    }

    /**
     * 注册状态
     */
    private fun snackRegisterState(context: View, state: String?) {
        // Snackbar twin of the register table. All 22 codes and their resources, including the
        // three codes that share prompt_invalid_email, must match the toast version.
        if (!TextUtils.isEmpty(state)) {
            if ("AppIdError" == state) { // 非法APP id
                showSnackbar(context, R.string.prompt_invalid_app_id)
            } else if ("13" == state) { // IP地址5秒内只能提交一次
                showSnackbar(context, R.string.prompt_ip_submit_once_every_5_seconds)
            } else if ("12" == state) { // IP 5分钟只能注册1个
                // Same per-IP registration-limit resource for "12" as the toast version, unlike
                // the login snackbar's "12".
                showSnackbar(context, R.string.prompt_ip_only_register_one_account_5_minutes)
            } else if ("11" == state) { // 键值不能为空
                showSnackbar(context, R.string.prompt_empty_value)
            } else if ("10" == state) { // Json不能为空
                showSnackbar(context, R.string.prompt_empty_json)
            } else if ("9" == state) { // 设备信息为空
                showSnackbar(context, R.string.prompt_no_device_information)
            } else if ("8" == state) { // 无效的数据字段
                showSnackbar(context, R.string.prompt_invalid_key_value)
            } else if ("7" == state) { // json解析错误
                showSnackbar(context, R.string.prompt_json_parse_error)
            } else if ("6" == state) { // 无效的邮箱地址
                // As in the toast version, "6" shares prompt_invalid_email with "-4" and "-5"
                // below.
                showSnackbar(context, R.string.prompt_invalid_email)
            } else if ("5" == state) { // uid为空
                showSnackbar(context, R.string.prompt_empty_uid)
            } else if ("4" == state) { // 无效验证码
                showSnackbar(context, R.string.prompt_invalid_auth_code)
            } else if ("3" == state) { // 无效的手机号
                showSnackbar(context, R.string.prompt_invalid_phone_number)
            } else if ("2" == state) { // 用户名为空
                showSnackbar(context, R.string.prompt_empty_username)
            } else if ("1" == state) { // 创建邮箱账号不成功
                showSnackbar(context, R.string.prompt_fail_create_email)
            } else if ("0" == state) { // 注册成功
                showSnackbar(context, R.string.prompt_success_registration)
            } else if ("-1" == state) { // 用户名已经存在
                showSnackbar(context, R.string.prompt_already_exists_username)
            } else if ("-2" == state) { // 非法用户名
                showSnackbar(context, R.string.prompt_not_allow_username)
            } else if ("-3" == state) { // 密码太弱
                showSnackbar(context, R.string.prompt_password_too_weak)
            } else if ("-4" == state) { // 无效的邮箱地址
                showSnackbar(context, R.string.prompt_invalid_email)
            } else if ("-5" == state) { // 无效的邮箱地址
                showSnackbar(context, R.string.prompt_invalid_email)
            } else if ("-6" == state) { // 邮箱地址以数字开头
                showSnackbar(context, R.string.prompt_email_start_with_number)
            } else if ("-7" == state) { // 邮箱地址过短
                // Last branch of the register snackbar chain. A code below "-7" shows no snackbar,
                // the same as in the toast twin.
                showSnackbar(context, R.string.prompt_email_too_short)
            }
        }
    }

    /**
     * 发送验证码
     */
    private fun toastSendCodeState(context: Context, state: String?) {
        // The send-code table covers "AppIdError", "13" down to "0", "-1" and "-2". "AppIdError"
        // and "6" both show prompt_invalid_app_id. Phone verification shows up in two opposite
        // codes: "4" for an already verified phone and "2" for an unverified one.
        if (!TextUtils.isEmpty(state)) {
            if ("AppIdError" == state) { // 非法APP id
                toastResource(context, R.string.prompt_invalid_app_id)
            } else if ("13" == state) { // IP地址5秒内只能提交一次
                toastResource(context, R.string.prompt_ip_submit_once_every_5_seconds)
            } else if ("12" == state) { // IP 1分钟只能发送1条
                // Here "12" is a limit of one code per IP per minute. The register table's "12" is
                // a five-minute registration limit, and the login table's is a generic frequency
                // prompt.
                toastResource(context, R.string.prompt_ip_only_send_one_code_1_minutes)
            } else if ("11" == state) { // 键值不能为空
                toastResource(context, R.string.prompt_empty_value)
            } else if ("10" == state) { // Json不能为空
                toastResource(context, R.string.prompt_empty_json)
            } else if ("9" == state) { // 设备信息为空
                toastResource(context, R.string.prompt_no_device_information)
            } else if ("8" == state) { // 无效的数据字段
                toastResource(context, R.string.prompt_invalid_key_value)
            } else if ("7" == state) { // json解析错误
                toastResource(context, R.string.prompt_json_parse_error)
            } else if ("6" == state) { // 非法APP id
                // Shares prompt_invalid_app_id with the "AppIdError" branch above, so both
                // invalid-app-id codes look the same to the user.
                toastResource(context, R.string.prompt_invalid_app_id)
            } else if ("5" == state) { // uid为空
                toastResource(context, R.string.prompt_empty_uid)
            } else if ("4" == state) { // 手机号已验证
                // "4" means the phone is already verified. The reset-phone table reads "4" as an
                // invalid auth code and the register table as an invalid verification code.
                toastResource(context, R.string.prompt_phone_already_verified)
            } else if ("3" == state) { // 无效的手机号
                toastResource(context, R.string.prompt_invalid_phone_number)
            } else if ("2" == state) { // 未验证的手机号
                toastResource(context, R.string.prompt_unverified_phone)
            } else if ("1" == state) { // 类型错误
                toastResource(context, R.string.prompt_error_type)
            } else if ("0" == state) { // 成功
                // "0" shows the plain prompt_success resource. No other table uses this resource,
                // so this message is specific to sending a code.
                toastResource(context, R.string.prompt_success)
            } else if ("-1" == state) { // 无法发送验证码
                // "-1" (cannot send) and "-2" (send failed) are the only negative codes here.
                // Anything lower shows nothing.
                toastResource(context, R.string.prompt_can_not_send_code)
            } else if ("-2" == state) { // 发送失败
                toastResource(context, R.string.prompt_fail_send)
            }
        }
    }

    /**
     * 发送验证码
     */
    private fun snackSendCodeState(context: View, state: String?) {
        // Snackbar twin of the send-code table, with the same codes, including the duplicate
        // invalid-app-id mapping for "AppIdError" and "6".
        if (!TextUtils.isEmpty(state)) {
            if ("AppIdError" == state) { // 非法APP id
                showSnackbar(context, R.string.prompt_invalid_app_id)
            } else if ("13" == state) { // IP地址5秒内只能提交一次
                showSnackbar(context, R.string.prompt_ip_submit_once_every_5_seconds)
            } else if ("12" == state) { // IP 1分钟只能发送1条
                // One-code-per-minute IP limit, matching the toast version's "12".
                showSnackbar(context, R.string.prompt_ip_only_send_one_code_1_minutes)
            } else if ("11" == state) { // 键值不能为空
                showSnackbar(context, R.string.prompt_empty_value)
            } else if ("10" == state) { // Json不能为空
                showSnackbar(context, R.string.prompt_empty_json)
            } else if ("9" == state) { // 设备信息为空
                showSnackbar(context, R.string.prompt_no_device_information)
            } else if ("8" == state) { // 无效的数据字段
                showSnackbar(context, R.string.prompt_invalid_key_value)
            } else if ("7" == state) { // json解析错误
                showSnackbar(context, R.string.prompt_json_parse_error)
            } else if ("6" == state) { // 非法APP id
                showSnackbar(context, R.string.prompt_invalid_app_id)
            } else if ("5" == state) { // uid为空
                showSnackbar(context, R.string.prompt_empty_uid)
            } else if ("4" == state) { // 手机号已验证
                // Already-verified phone, opposite in meaning to the "2" branch below.
                showSnackbar(context, R.string.prompt_phone_already_verified)
            } else if ("3" == state) { // 无效的手机号
                showSnackbar(context, R.string.prompt_invalid_phone_number)
            } else if ("2" == state) { // 未验证的手机号
                showSnackbar(context, R.string.prompt_unverified_phone)
            } else if ("1" == state) { // 类型错误
                showSnackbar(context, R.string.prompt_error_type)
            } else if ("0" == state) { // 成功
                // Same generic prompt_success resource as the toast version's "0".
                showSnackbar(context, R.string.prompt_success)
            } else if ("-1" == state) { // 无法发送验证码
                showSnackbar(context, R.string.prompt_can_not_send_code)
            } else if ("-2" == state) { // 发送失败
                showSnackbar(context, R.string.prompt_fail_send)
            }
        }
    }

    /**
     * 更新个人信息
     */
    private fun toastProfileUpdateState(context: Context, state: String?) {
        // The profile-update table handles codes up to "19" but has no "13" branch, so a "13"
        // shows nothing. It shares the "0"–"11" and "-1"/"-2" meanings with the upload-image
        // table, apart from "0". Codes "14" to "19" cover profile fields and login, and only this
        // table handles them.
        if (!TextUtils.isEmpty(state)) {
            if ("AppIdError" == state) { // 非法APP id
                toastResource(context, R.string.prompt_invalid_app_id)
            } else if ("19" == state) { // 头像为空
                // "19" (empty avatar) is the highest code handled anywhere in this object.
                toastResource(context, R.string.prompt_empty_avatar)
            } else if ("18" == state) { // 昵称为空
                toastResource(context, R.string.prompt_empty_nickname)
            } else if ("17" == state) { // 昵称已存在
                toastResource(context, R.string.prompt_nickname_already_exist)
            } else if ("16" == state) { // 登录不成功
                // "16" shows prompt_fail_login here, while in the login table "16" is a disallowed
                // username.
                toastResource(context, R.string.prompt_fail_login)
            } else if ("15" == state) { // 没有来源参数
                toastResource(context, R.string.prompt_no_from)
            } else if ("14" == state) { // 没有用户ID
                toastResource(context, R.string.prompt_empty_user_id)
            } else if ("12" == state) { // 请勿大量请求
                toastResource(context, R.string.prompt_request_frequent)
            } else if ("11" == state) { // 键值不能为空
                toastResource(context, R.string.prompt_empty_value)
            } else if ("10" == state) { // Json不能为空
                toastResource(context, R.string.prompt_empty_json)
            } else if ("9" == state) { // 设备信息为空
                toastResource(context, R.string.prompt_no_device_information)
            } else if ("8" == state) { // 无效的数据字段
                toastResource(context, R.string.prompt_invalid_key_value)
            } else if ("7" == state) { // json解析错误
                toastResource(context, R.string.prompt_json_parse_error)
            } else if ("6" == state) { // 无效的个人ID
                // "6" shows prompt_error_personal_id, a resource that only this table and the
                // upload-image tables use.
                toastResource(context, R.string.prompt_error_personal_id)
            } else if ("5" == state) { // uid为空
                toastResource(context, R.string.prompt_empty_uid)
            } else if ("4" == state) { // 无效的邮箱地址
                toastResource(context, R.string.prompt_invalid_email)
            } else if ("3" == state) { // 没有语言参数
                toastResource(context, R.string.prompt_empty_language)
            } else if ("2" == state) { // Session不存在
                toastResource(context, R.string.prompt_invalid_session)
            } else if ("1" == state) { // 账号错误
                toastResource(context, R.string.prompt_error_account)
            } else if ("0" == state) { // 成功
                // A successful "0" shows prompt_success_login, not prompt_success_modify. The
                // upload-image table's "0" shows prompt_success_modify, so the two success prompts
                // differ.
                toastResource(context, R.string.prompt_success_login)
            } else if ("-1" == state) { // 请先登录
                toastResource(context, R.string.prompt_modify_after_log_in)
            } else if ("-2" == state) { // 修改不成功
                toastResource(context, R.string.prompt_fail_modify)
            }
        }
    }

    /**
     * 更新个人信息
     */
    private fun snackProfileUpdateState(context: View, state: String?) {
        // Snackbar twin of the profile-update table. It likewise has no "13" branch and maps "0"
        // to prompt_success_login.
        if (!TextUtils.isEmpty(state)) {
            if ("AppIdError" == state) { // 非法APP id
                showSnackbar(context, R.string.prompt_invalid_app_id)
            } else if ("19" == state) { // 头像为空
                // Highest code handled by the snackbar tables, matching the toast version's "19".
                showSnackbar(context, R.string.prompt_empty_avatar)
            } else if ("18" == state) { // 昵称为空
                showSnackbar(context, R.string.prompt_empty_nickname)
            } else if ("17" == state) { // 昵称已存在
                showSnackbar(context, R.string.prompt_nickname_already_exist)
            } else if ("16" == state) { // 登录不成功
                showSnackbar(context, R.string.prompt_fail_login)
            } else if ("15" == state) { // 没有来源参数
                showSnackbar(context, R.string.prompt_no_from)
            } else if ("14" == state) { // 没有用户ID
                showSnackbar(context, R.string.prompt_empty_user_id)
            } else if ("12" == state) { // 请勿大量请求
                showSnackbar(context, R.string.prompt_request_frequent)
            } else if ("11" == state) { // 键值不能为空
                showSnackbar(context, R.string.prompt_empty_value)
            } else if ("10" == state) { // Json不能为空
                showSnackbar(context, R.string.prompt_empty_json)
            } else if ("9" == state) { // 设备信息为空
                showSnackbar(context, R.string.prompt_no_device_information)
            } else if ("8" == state) { // 无效的数据字段
                showSnackbar(context, R.string.prompt_invalid_key_value)
            } else if ("7" == state) { // json解析错误
                showSnackbar(context, R.string.prompt_json_parse_error)
            } else if ("6" == state) { // 无效的个人ID
                showSnackbar(context, R.string.prompt_error_personal_id)
            } else if ("5" == state) { // uid为空
                showSnackbar(context, R.string.prompt_empty_uid)
            } else if ("4" == state) { // 无效的邮箱地址
                showSnackbar(context, R.string.prompt_invalid_email)
            } else if ("3" == state) { // 没有语言参数
                showSnackbar(context, R.string.prompt_empty_language)
            } else if ("2" == state) { // Session不存在
                showSnackbar(context, R.string.prompt_invalid_session)
            } else if ("1" == state) { // 账号错误
                showSnackbar(context, R.string.prompt_error_account)
            } else if ("0" == state) { // 成功
                // Same prompt_success_login resource for "0" as the toast twin.
                showSnackbar(context, R.string.prompt_success_login)
            } else if ("-1" == state) { // 请先登录
                showSnackbar(context, R.string.prompt_modify_after_log_in)
            } else if ("-2" == state) { // 修改不成功
                showSnackbar(context, R.string.prompt_fail_modify)
            }
        }
    }

    /**
     * 上传个人头像
     */
    private fun toastUploadImageState(context: Context, state: String?) {
        // The upload-image table handles "AppIdError", "17", "15", "11" down to "0", "-1" and
        // "-2". It has no branches for "16", "14", "13" or "12", so a "13", the IP-limit code in
        // most other tables, shows nothing here.
        if (!TextUtils.isEmpty(state)) {
            if ("AppIdError" == state) { // 非法APP id
                toastResource(context, R.string.prompt_invalid_app_id)
            } else if ("17" == state) { // 图片格式错误
                // "17" is an image-format error here but a duplicate nickname in the
                // profile-update table.
                toastResource(context, R.string.prompt_error_image_format)
            } else if ("15" == state) { // IP地址5秒内只能提交一次
                // In this table the five-second IP limit arrives as "15", while the profile-update
                // table reads "15" as a missing source parameter.
                toastResource(context, R.string.prompt_ip_submit_once_every_5_seconds)
            } else if ("11" == state) { // 键值不能为空
                toastResource(context, R.string.prompt_empty_value)
            } else if ("10" == state) { // Json不能为空
                toastResource(context, R.string.prompt_empty_json)
            } else if ("9" == state) { // 设备信息为空
                toastResource(context, R.string.prompt_no_device_information)
            } else if ("8" == state) { // 无效的数据字段
                toastResource(context, R.string.prompt_invalid_key_value)
            } else if ("7" == state) { // json解析错误
                toastResource(context, R.string.prompt_json_parse_error)
            } else if ("6" == state) { // 无效的个人ID
                toastResource(context, R.string.prompt_error_personal_id)
            } else if ("5" == state) { // uid为空
                toastResource(context, R.string.prompt_empty_uid)
            } else if ("4" == state) { // 无效的邮箱地址
                toastResource(context, R.string.prompt_invalid_email)
            } else if ("3" == state) { // 没有语言参数
                toastResource(context, R.string.prompt_empty_language)
            } else if ("2" == state) { // Session不存在
                toastResource(context, R.string.prompt_invalid_session)
            } else if ("1" == state) { // 账号错误
                toastResource(context, R.string.prompt_error_account)
            } else if ("0" == state) { // 修改成功
                // "0" shows prompt_success_modify, unlike the profile-update table's
                // prompt_success_login for the same code.
                toastResource(context, R.string.prompt_success_modify)
            } else if ("-1" == state) { // 请先登录
                toastResource(context, R.string.prompt_modify_after_log_in)
            } else if ("-2" == state) { // 修改不成功
                // Last branch: "-2" and "-1" are the only negative codes, so lower values show no
                // toast.
                toastResource(context, R.string.prompt_fail_modify)
            }
        }
    }

    /**
     * 上传个人头像
     */
    private fun snackUploadImageState(context: View, state: String?) {
        // Snackbar twin of the upload-image table. It keeps "15" as the IP limit and "17" as the
        // image-format error, and it has no branches for "16", "14", "13" or "12".
        if (!TextUtils.isEmpty(state)) {
            if ("AppIdError" == state) { // 非法APP id
                showSnackbar(context, R.string.prompt_invalid_app_id)
            } else if ("17" == state) { // 图片格式错误
                // Image-format error, matching the toast version's "17".
                showSnackbar(context, R.string.prompt_error_image_format)
            } else if ("15" == state) { // IP地址5秒内只能提交一次
                showSnackbar(context, R.string.prompt_ip_submit_once_every_5_seconds)
            } else if ("11" == state) { // 键值不能为空
                showSnackbar(context, R.string.prompt_empty_value)
            } else if ("10" == state) { // Json不能为空
                showSnackbar(context, R.string.prompt_empty_json)
            } else if ("9" == state) { // 设备信息为空
                showSnackbar(context, R.string.prompt_no_device_information)
            } else if ("8" == state) { // 无效的数据字段
                showSnackbar(context, R.string.prompt_invalid_key_value)
            } else if ("7" == state) { // json解析错误
                showSnackbar(context, R.string.prompt_json_parse_error)
            } else if ("6" == state) { // 无效的个人ID
                showSnackbar(context, R.string.prompt_error_personal_id)
            } else if ("5" == state) { // uid为空
                showSnackbar(context, R.string.prompt_empty_uid)
            } else if ("4" == state) { // 无效的邮箱地址
                showSnackbar(context, R.string.prompt_invalid_email)
            } else if ("3" == state) { // 没有语言参数
                showSnackbar(context, R.string.prompt_empty_language)
            } else if ("2" == state) { // Session不存在
                showSnackbar(context, R.string.prompt_invalid_session)
            } else if ("1" == state) { // 账号错误
                showSnackbar(context, R.string.prompt_error_account)
            } else if ("0" == state) { // 修改成功
                // Same prompt_success_modify resource for "0" as the toast twin.
                showSnackbar(context, R.string.prompt_success_modify)
            } else if ("-1" == state) { // 请先登录
                showSnackbar(context, R.string.prompt_modify_after_log_in)
            } else if ("-2" == state) { // 修改不成功
                showSnackbar(context, R.string.prompt_fail_modify)
            }
        }
    }

    /**
     * 显示Toast
     */
    fun showResultToast(context: Context, any: Any?) {
        // The `is` checks run top to bottom, and the first match wins. If one listed result type
        // were a subtype of another, the earlier branch would take it. Each match smart-casts
        // `any`, which gives access to its state property. A null argument matches no `is` test,
        // so null, like any unlisted type, shows no toast.
        if (any is SignUpResultEntity) { // 注册
            // Sign-up results go to the register table, the only one that handles codes "-5" to
            // "-7".
            toastRegisterState(context, any.state)

        } else if (any is SignInResultEntity) { // 登录
            // Sign-in results go to the login table, which has no negative codes.
            toastLoginState(context, any.state)

        } else if (any is ModifyPasswordResultEntity) { // 修改密码
            // ModifyPasswordResultEntity is read with the change-password table, which is the only one here
            // that handles "-1" to "-4" as login, failure, weak-password and original-password
            // prompts.
            toastChangePasswordState(context, any.state)

        } else if (any is PhoneResetPasswordResultEntity) { // 重置手机
            // PhoneResetPasswordResultEntity states are read with the reset-phone table.
            toastResetPhoneState(context, any.state)

        } else if (any is SendPinResultEntity) { // 发送验证码
            // Send-pin results go to the send-code table, where "12" is the per-minute code limit.
            toastSendCodeState(context, any.state)

        } else if (any is ChangePasswordResultEntity) { // 重置邮箱
            // ChangePasswordResultEntity is routed to the reset-email table, not the
            // change-password table. Its "-1" therefore shows prompt_fail_reset.
            toastResetEmailState(context, any.state)

        } else if (any is UpdateUserInfoResultEntity) { // 上传头像
            // UpdateUserInfoResultEntity states are read with the upload-image table, where the IP
            // rate limit arrives as "15" and "17" is an image-format error.
            toastUploadImageState(context, any.state)

        } else if (any is LoginResultEntity) { // 更新个人信息
            // LoginResultEntity is routed to the profile-update table, not the login table. Its
            // "0" shows prompt_success_login and its "16" prompt_fail_login.
            toastProfileUpdateState(context, any.state)

        } else if (any is PlainResultEntity) { // 修改昵称
            // PlainResultEntity is the last type checked. Its state goes to the nickname table,
            // which shows prompt_fail_modify for both "13" and "1".
            toastModifyNicknameState(context, any.state)
        }
    }

    /**
     * 显示Snackbar
     */
    fun showResultSnackbar(context: View, any: Any?) {
        // Snackbar counterpart of showResultToast, with the same type order and the same routing
        // to twin tables. A type added to one dispatcher needs the same branch in the other, or
        // only one prompt style reacts. Null or an unlisted type shows nothing, and the view must
        // be attached for Snackbar.make to succeed.
        if (any is SignUpResultEntity) { // 注册
            snackRegisterState(context, any.state)

        } else if (any is SignInResultEntity) { // 登录
            snackLoginState(context, any.state)

        } else if (any is ModifyPasswordResultEntity) { // 修改密码
            // ModifyPasswordResultEntity goes to the change-password snackbar table, mirroring the
            // toast dispatcher.
            snackChangePasswordState(context, any.state)

        } else if (any is PhoneResetPasswordResultEntity) { // 重置手机
            // Phone reset results go to the reset-phone snackbar table, where "-2" is the reset
            // failure.
            snackResetPhoneState(context, any.state)

        } else if (any is SendPinResultEntity) { // 发送验证码
            snackSendCodeState(context, any.state)

        } else if (any is ChangePasswordResultEntity) { // 重置邮箱
            // As in the toast dispatcher, ChangePasswordResultEntity uses the reset-email table,
            // so its codes follow that table's meanings.
            snackResetEmailState(context, any.state)

        } else if (any is UpdateUserInfoResultEntity) { // 上传头像
            // UpdateUserInfoResultEntity uses the upload-image snackbar table, with "15" and "17"
            // in place of the usual codes.
            snackUploadImageState(context, any.state)

        } else if (any is LoginResultEntity) { // 更新个人信息
            // LoginResultEntity uses the profile-update snackbar table, matching the toast
            // routing.
            snackProfileUpdateState(context, any.state)

        } else if (any is PlainResultEntity) { // 修改昵称
            // Last check. A PlainResultEntity's state goes to the nickname snackbar table, and any
            // other object falls through without a snackbar.
            snackModifyNicknameState(context, any.state)
        }
    }
}
