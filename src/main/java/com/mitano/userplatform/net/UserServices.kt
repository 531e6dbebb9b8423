/*
 * Declares the Retrofit endpoints of the user account service: registration, password and SMS
 * sign-in, session validation, logout, nickname, password and profile changes, PIN sending,
 * social-network sign-in, and binding, checking or removing a third-party account link. Each
 * method describes one POST under /chinaapi whose payload is a single encryptString value sent as
 * param, next to an appID and usually a companyid. Retrofit generates the implementation from
 * these annotations; calling a method only builds a Call, which the caller must execute or
 * enqueue, and the response body is converted into the result entity named in its type.
 */
package com.mitano.userplatform.net

import app.account.entity.PhoneResetPasswordResultEntity
import app.account.entity.BindThirdAccountResultEntity
import app.account.entity.ChangePasswordResultEntity
import app.account.entity.CheckThirdBindResultEntity
import app.account.entity.EmptyResultEntity
import app.account.entity.LoginResultEntity
import app.account.entity.PlainResultEntity
import app.account.entity.UpdateUserInfoResultEntity
import app.account.entity.ResultEntity
import app.account.entity.SendPinResultEntity
import app.account.entity.ModifyPasswordResultEntity
import app.account.entity.SessionResultEntity
import app.account.entity.SignInResultEntity
import app.account.entity.ResetPasswordResultEntity
import app.account.entity.SignUpResultEntity
import app.account.entity.UserInfoResultEntity
import app.account.entity.ValidatorSessionResultEntity

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserServices {

    /**
     * Sign up
     */
    @POST("/chinaapi/appUserRegisterServlet")
    fun signUp(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid:String?
    ): Call<SignUpResultEntity>?

    /**
     * Sign in
     */
    @POST("/chinaapi/appUserLogonServlet")
    fun signIn(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid:String?
    ): Call<SignInResultEntity>?

    /**
     * Validate session
     */
    @POST("/chinaapi/appValidateSidServlet")
    fun verifySession(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid:String?
    ): Call<ValidatorSessionResultEntity>?

    /**
     * Logout
     */
    @POST("/chinaapi/appUserLogoutServlet")
    fun logout(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid:String?
    ): Call<EmptyResultEntity>?

    /**
     * Modify nickname
     */
    @POST("/chinaapi/appModefyUserNameServlet")
    fun modifyNickname(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid:String?
    ): Call<PlainResultEntity>?

    /**
     * Modify password
     */
    @POST("/chinaapi/appModefyPasswordServlet")
    fun modifyPassword(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid:String?
    ): Call<ModifyPasswordResultEntity>?

    /**
     * Retrieve password
     */
    @POST("/chinaapi/appFindPasswordServlet")
    fun retrievePasswordViaMobilePhone(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid:String?
    ): Call<PhoneResetPasswordResultEntity>?

    /**
     * Send PIN SMS
     */
    @POST("/chinaapi/appSendCheckCodeServlet")
    fun sendPINSms(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid:String?
    ): Call<SendPinResultEntity>?


    /**
     *Reset password
     */
    @POST("/chinaapi/appResetEmailPasswordServlet")
    fun retrievePasswordViaEmail(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid: String?
    ): Call<ChangePasswordResultEntity>?

    /**
     *Modify password via Email pin
     */
    @POST("/chinaapi/appModifyEmailPasswordServlet")
    fun modifyPasswordViaEmailVerifyCode(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid: String?
    ): Call<ResetPasswordResultEntity>?


    /**
     *Get user info
     */
    @POST("/chinaapi/appGetUserInfoServlet")
    fun getUserInfo(
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid: String?
    ): Call<UserInfoResultEntity>?

    /**
     *Modify user info
     */
    @Multipart
    @POST("/chinaapi/appModefyUserInfoServlet")
    fun modifyUserInfo(
        @Part("appID") appId: String?,
        @Part("param") encryptString: RequestBody?,
        @Part("headiconURL") body: RequestBody?,
        @Query("companyid") companyid: String?
    ): Call<UpdateUserInfoResultEntity>?

    /**
     * Sign in via third party social network
     */
    @POST("/chinaapi/appThe3UserLogonServlet")
    fun signInViaSocialNetwork(
        @Query("appID") appId:String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid: String?
    ): Call<LoginResultEntity>?


    /**
     * Sms sign In
     */
    @POST("/chinaapi/appUserSmsLoginServlet")
    fun smsSignIn(
        @Query("appID") appId:String?,
        @Query("param") encryptString: String?
    ): Call<SessionResultEntity>?

    @POST("/chinaapi/app/userbind")
    fun bindThirdAccount (
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid: String?
    ): Call<BindThirdAccountResultEntity>?

    @POST("/chinaapi/app/userbind/check")
    fun checkThirdBind (
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid: String?
    ): Call<CheckThirdBindResultEntity>?

    @POST("/chinaapi/app/userbind/del")
    fun unbindThird (
        @Query("appID") appId: String?,
        @Query("param") encryptString: String?,
        @Query("companyid") companyid: String?
    ): Call<ResultEntity>?
}
