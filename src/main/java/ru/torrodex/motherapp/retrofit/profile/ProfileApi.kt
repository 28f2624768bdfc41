/*
 * Retrofit interface for account operations: login, email check, registration, profile read and
 * update, password restore and change, email change, and wishlist edits. Calls that act for a
 * signed-in user take the token in the Authorization header. Suspend functions returning a body
 * type directly throw on a non-2xx reply. Those returning Response leave the status check to the
 * caller.
 */
package ru.torrodex.motherapp.retrofit.profile

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import ru.torrodex.motherapp.model.GenericRestResponse
import ru.torrodex.motherapp.model.profile.ChangeEmailRequest
import ru.torrodex.motherapp.model.profile.ChangePasswordRequest
import ru.torrodex.motherapp.model.profile.LoginRequest
import ru.torrodex.motherapp.model.profile.LoginResponse
import ru.torrodex.motherapp.model.profile.UserProfileDto
import ru.torrodex.motherapp.model.profile.UserRegisterRequest
import ru.torrodex.motherapp.model.profile.UserRegisterResponse
import ru.torrodex.motherapp.model.profile.VerifyEmailRequest
import ru.torrodex.motherapp.model.profile.VerifyEmailResponse
import ru.torrodex.motherapp.model.profile.WishlistDto

interface ProfileApi {
  @POST("/mobilepreferences/api/shop/v2/user/login")
  suspend fun login(
    @Body login: LoginRequest
  ): LoginResponse

  /**
   * Builds the same request as login, but as a Call for synchronous or callback use.
   */
  @POST("/mobilepreferences/api/shop/v2/user/login")
  fun loginCall(
    @Body login: LoginRequest
  ): Call<LoginResponse>

  @POST("/mobilepreferences/api/shop/v2/user/verifyEmail")
  suspend fun verifyEmail(
    @Body email: VerifyEmailRequest
  ): VerifyEmailResponse

  @POST("/mobilepreferences/api/shop/v2/user/register")
  suspend fun register(
    @Body register: UserRegisterRequest
  ): UserRegisterResponse

  @GET("/mobilepreferences/api/shop/v2/user/profile")
  suspend fun getProfile(@Header("Authorization") profileToken: String): UserProfileDto

  @POST("/mobilepreferences/api/shop/v2/user/profile")
  suspend fun updateProfile(
    @Header("Authorization") profileToken: String,
    @Body body: UserProfileDto
  ): GenericRestResponse

  /**
   * Returns Response<Unit>, so success is judged from the status code alone.
   */
  @POST("/mobilepreferences/api/shop/v2/user/restorePassword")
  suspend fun restorePassword(
    @Body body: VerifyEmailRequest
  ): Response<Unit>

  @POST("/mobilepreferences/api/shop/v2/user/changePassword")
  suspend fun changePassword(
    @Header("Authorization") profileToken: String,
    @Body body: ChangePasswordRequest
  ): GenericRestResponse

  @POST("/mobilepreferences/api/shop/v2/user/changeEmail")
  suspend fun changeEmail(
    @Header("Authorization") profileToken: String,
    @Body body: ChangeEmailRequest
  ): GenericRestResponse

  @GET("/mobilepreferences/api/v1/preferences/wishlist")
  suspend fun getWishlist(@Header("Authorization") profileToken: String): Response<WishlistDto>

  /**
   * The form sends the userId argument as wishlistId and the modelId argument as productId.
   */
  @POST("/mobilepreferences/api/v1/preferences/wishlist")
  @FormUrlEncoded
  suspend fun addToWishlist(
    @Header("Authorization") profileToken: String,
    @Field("wishlistId") userId: String,
    @Field("productId") modelId: String
  ): Response<WishlistDto>

  @HTTP(method = "DELETE", path = "/mobilepreferences/api/v1/preferences/wishlist", hasBody = true)
  @FormUrlEncoded
  suspend fun removeFromWishlist(
    @Header("Authorization") profileToken: String,
    @Field("wishlistId") userId: String,
    @Field("productId") modelId: String
  ): Response<WishlistDto>
}
