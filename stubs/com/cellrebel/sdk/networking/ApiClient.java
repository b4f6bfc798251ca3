// Stand-in for the CellRebel SDK's ApiClient (com.cellrebel.sdk.networking, not served by any
// registry): a Retrofit service whose calls go to the full URLs they are given.
package com.cellrebel.sdk.networking;

import com.cellrebel.sdk.networking.beans.request.AuthRequestModel;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiClient {

    /** Authorizes the SDK at url. */
    @POST
    Call<ResponseBody> a(@Body AuthRequestModel request, @Url String url);

    /** Uploads a file to url. */
    @Multipart
    @POST
    Call<ResponseBody> q(@Url String url, @Part MultipartBody.Part file);

    /** The shared client. */
    static ApiClient a() {
        return Holder.INSTANCE;
    }

    final class Holder {
        // Every call names its full URL, so the base URL Retrofit asks for is never used.
        static final ApiClient INSTANCE = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiClient.class);

        private Holder() {
        }
    }
}
