/*
 * Retrofit service with a form-encoded POST and a GET, each sent to a full URL given on every
 * call, with the map supplying the form fields or the query parameters.
 */
package com.jalvovio.my_sdk.http;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Both calls return the raw body; HttpRequest parses it.
 */
public interface IMyRequestInterface {

    @FormUrlEncoded
    @POST
    Call<ResponseBody> request(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Call<ResponseBody> requestGet(@Url String url, @QueryMap Map<String, String> params);
}
