/*
 * Declares the server's REST endpoints as a Retrofit interface whose relative paths resolve
 * against the base URL set in ApiConnection. Each method builds an unexecuted Call; the caller
 * runs it with execute or enqueue, and AuthInterceptor attaches the session cookie on the way out.
 * Bodies go through the Gson converter, and list endpoints page through an integer "page" query.
 */
package com.pelrivan.payment.app.ApiFiles

import com.pelrivan.payment.app.ApiFiles.DataForms.AddCardRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.AddCardResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.AmountListData
import com.pelrivan.payment.app.ApiFiles.DataForms.CardInfoResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.ChargeWalletRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.ChargeWalletResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.ChatMessagesResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.CreateAccountRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.CreateAccountResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.CreateTicketRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.CreateTicketResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.CurrencyListResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.EmailRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.GateWayPayModeRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.GateWayPayModeResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.LogResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.LoginRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.LoginResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.MellieCardRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.MobileNumberRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.PhoneNumberRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.PickUpResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.ResendOtpRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.ResendOtpResetPassRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.ResendOtpResetPassResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.ResendOtpResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.ResetPasswordRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.ResetPasswordResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.SellRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.SellResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.SendMessageRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.SendMessagesResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.SubmitOtpRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.SubmitOtpResetPassRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.SubmitOtpResetPassResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.SubmitOtpResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.TicketResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.ValidateInfoResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.ValidateResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.VouchersResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.WalletHistoryResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.WalletPayModeRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.WalletPayModeResponse
import com.pelrivan.payment.app.ApiFiles.DataForms.WithdrawRequest
import com.pelrivan.payment.app.ApiFiles.DataForms.WithdrawResponse

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit generates the implementation with create. A path without a leading slash keeps the base
 * URL's "api/" segment, so "signup" becomes ".../api/signup".
 */
interface ApiRoutes {
    @POST("signup")
    fun signUp(@Body request: CreateAccountRequest): Call<CreateAccountResponse>

    @POST("otp/submit")
    fun submitOtp(@Body request: SubmitOtpRequest): Call<SubmitOtpResponse>

    @POST("otp/resend")
    fun resendOtp(@Body request: ResendOtpRequest): Call<ResendOtpResponse>

    /**
     * Password-reset OTPs use their own "otp/reset-pass" paths and types, separate from the submit
     * and resend pair above.
     */
    @POST("otp/reset-pass/submit")
    fun submitOtpResetPass(@Body request: SubmitOtpResetPassRequest): Call<SubmitOtpResetPassResponse>

    @POST("otp/reset-pass/resend")
    fun resendOtpResetPass(@Body request: ResendOtpResetPassRequest): Call<ResendOtpResetPassResponse>

    @POST("reset-password")
    fun resetPassword(@Body request: ResetPasswordRequest): Call<ResetPasswordResponse>

    /**
     * Login and user-info both parse into LoginResponse, so a change to that class affects both
     * calls.
     */
    @POST("login")
    fun login(@Body user: LoginRequest): Call<LoginResponse>

    @GET("user-info")
    fun getUserInfo(): Call<LoginResponse>

    /**
     * The Int is sent as text, so page 2 becomes "wallet-history?page=2".
     */
    @GET("wallet-history")
    fun getWalletHistory(@Query("page") page: Int): Call<WalletHistoryResponse>

    /**
     * GET on "withdraw" lists pick-ups, while POST on the same path registers a withdrawal.
     */
    @GET("withdraw")
    fun getPickUps(@Query("page") page: Int): Call<PickUpResponse>

    @GET("voucher")
    fun getVouchers(@Query("page") page: Int): Call<VouchersResponse>

    /**
     * Kotlin defaults apply only when a Kotlin caller omits the argument, so getTickets() sends
     * "tickets?page=1".
     */
    @GET("tickets")
    fun getTickets(@Query("page") page: Int = 1): Call<TicketResponse>

    /**
     * chatId has no default, so Kotlin callers must name it when page is left out. getChat(chatId
     * = 5) sends "message?page=1&chat_id=5".
     */
    @GET("message")
    fun getChat(@Query("page") page: Int = 1, @Query("chat_id") chatId: Int): Call<ChatMessagesResponse>

    @GET("validate/info")
    fun getValidateInfo(): Call<ValidateInfoResponse>

    @POST("message")
    fun sendMessage(@Body request: SendMessageRequest): Call<SendMessagesResponse>

    /**
     * Omitting the argument sends "list_type=buy"; any other list type has to be passed
     * explicitly.
     */
    @GET("currency-list")
    fun getCurrencyList(@Query("list_type") listType: String = "buy"): Call<CurrencyListResponse>

    /**
     * Returns the raw ResponseBody without Gson conversion. The caller must read it and close it,
     * or the connection is not released.
     */
    @GET("validate/image")
    fun validateImage(): Call<ResponseBody>

    /**
     * Sends a multipart body. The "data" part is serialized by the Gson converter. The unnamed
     * image part must be a MultipartBody.Part that already carries its own form name and filename.
     */
    @Multipart
    @POST("validate/national-card")
    fun setMellieCardInfo(@Part("data") data: MellieCardRequest, @Part image: MultipartBody.Part): Call<ValidateResponse>

    /**
     * The email, mobile-number and phone-number validations all decode into ValidateResponse, the
     * same type the national-card upload returns.
     */
    @POST("validate/email")
    fun setEmailInfo(@Body emailRequest: EmailRequest): Call<ValidateResponse>

    @POST("validate/mobile-number")
    fun setMobileNumberInfo(@Body mobileRequest: MobileNumberRequest): Call<ValidateResponse>

    @POST("validate/phone-number")
    fun setPhoneNumberInfo(@Body phoneRequest: PhoneNumberRequest): Call<ValidateResponse>

    @POST("tickets")
    fun addTicket(@Body addTicketRequest: CreateTicketRequest): Call<CreateTicketResponse>

    @GET("amount")
    fun getAmounts(): Call<AmountListData>

    /**
     * "gateway-buy" and "wallet-buy" are purchase paths with separate request types.
     * "gateway-wallet" below charges the wallet instead.
     */
    @POST("gateway-buy")
    fun gateWayPayMode(@Body gateWayPayModeRequest: GateWayPayModeRequest): Call<GateWayPayModeResponse>

    @POST("wallet-buy")
    fun walletPayMode(@Body walletPayModeRequest: WalletPayModeRequest): Call<WalletPayModeResponse>

    @POST("gateway-wallet")
    fun chargeWallet(@Body chargeWalletRequest: ChargeWalletRequest): Call<ChargeWalletResponse>

    /**
     * A Boolean query is sent as "true" or "false", so the defaults produce
     * "card?page=1&verified=true".
     */
    @GET("card")
    fun getCards(
        @Query("page") page: Int = 1, // Default page is 1
        @Query("verified") verified: Boolean = true // Optional query parameter
    ): Call<CardInfoResponse>

    @POST("card")
    fun addCard(@Body addCardRequest: AddCardRequest): Call<AddCardResponse>

    /**
     * Only the page is sent; with no argument the request is "log?page=1".
     */
    @GET("log")
    fun applicationLogs(
        @Query("page") page: Int = 1
    ): Call<LogResponse>

    /**
     * Shares the "withdraw" path with getPickUps; only the HTTP method tells the two apart.
     */
    @POST("withdraw")
    fun registerWithdrawRequest(@Body withdrawRequest: WithdrawRequest): Call<WithdrawResponse>

    /**
     * Posts a SellRequest as JSON and parses the reply into SellResponse.
     */
    @POST("sell")
    fun sellCurrency(@Body sellRequest: SellRequest): Call<SellResponse>
}
