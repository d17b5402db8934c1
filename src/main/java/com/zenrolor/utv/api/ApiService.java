/*
 * Declares the HTTP endpoints as a Retrofit interface, which the factories' create calls turn into
 * a working client. Two endpoints are GETs with no parameters. Every other endpoint except the
 * range fetch is a form-encoded POST with one field named data, and it returns the response body
 * as a raw String through the scalars converter. Each returned Call runs once, by execute or
 * enqueue; running it again needs clone.
 */
package com.zenrolor.utv.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET("authorize")
    Call<String> authorize();

    @FormUrlEncoded
    @POST("registerUser")
    Call<String> registerUser(@Field("data") String data);

    @FormUrlEncoded
    @POST("loginUser")
    Call<String> loginUser(@Field("data") String data);

    @FormUrlEncoded
    @POST("resendVerificationMail")
    Call<String> resendVerificationMail(@Field("data") String data);

    @FormUrlEncoded
    @POST("resetPassword")
    Call<String> resetPassword(@Field("data") String data);

    @GET("fetch_categories")
    Call<String> fetchCategories();

    @FormUrlEncoded
    @POST("fetch_categories_media")
    Call<String> fetchCategoriesMedia(@Field("data") String data);

    @FormUrlEncoded
    @POST("fetch_livestreams")
    Call<String> fetchLivestreams(@Field("data") String data);

    @FormUrlEncoded
    @POST("fetch_media")
    Call<String> fetchMedia(@Field("data") String data);

    @FormUrlEncoded
    @POST("update_media_total_views")
    Call<String> updateMediaTotalViews(@Field("data") String data);

    @FormUrlEncoded
    @POST("discover")
    Call<String> discover(@Field("data") String data);

    @FormUrlEncoded
    @POST("search")
    Call<String> search(@Field("data") String data);

    @FormUrlEncoded
    @POST("storefcmtoken")
    Call<String> storeFcmToken(@Field("data") String data);

    @FormUrlEncoded
    @POST("updatefcmtoken")
    Call<String> updateFcmToken(@Field("data") String data);

    @FormUrlEncoded
    @POST("subscription")
    Call<String> subscribe(@Field("data") String data);

    @FormUrlEncoded
    @POST("getmediatotallikesandcomments")
    Call<String> getMediaTotalLikesAndComments(@Field("data") String data);

    @FormUrlEncoded
    @POST("likeunlikemedia")
    Call<String> likeUnlikeMedia(@Field("data") String data);

    @FormUrlEncoded
    @POST("makecomment")
    Call<String> makeComment(@Field("data") String data);

    @FormUrlEncoded
    @POST("editcomment")
    Call<String> editComment(@Field("data") String data);

    @FormUrlEncoded
    @POST("deletecomment")
    Call<String> deleteComment(@Field("data") String data);

    @FormUrlEncoded
    @POST("loadcomments")
    Call<String> loadComments(@Field("data") String data);

    @FormUrlEncoded
    @POST("loadreplies")
    Call<String> loadReplies(@Field("data") String data);

    @FormUrlEncoded
    @POST("getTrendingMedia")
    Call<String> getTrendingMedia(@Field("data") String data);

    @FormUrlEncoded
    @POST("replycomment")
    Call<String> replyComment(@Field("data") String data);

    @FormUrlEncoded
    @POST("editreply")
    Call<String> editReply(@Field("data") String data);

    @FormUrlEncoded
    @POST("deletereply")
    Call<String> deleteReply(@Field("data") String data);

    @FormUrlEncoded
    @POST("reportcomment")
    Call<String> reportComment(@Field("data") String data);

    @GET
    @Streaming
    Call<okhttp3.ResponseBody> fetchMediaRange(@Url String fileUrl, @Header("HTTP_RANGE") String range);

}
