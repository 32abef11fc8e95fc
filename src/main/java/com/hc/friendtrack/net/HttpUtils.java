/*
 * Builds one shared Retrofit instance lazily, on the first getService call, and creates service
 * proxies from it. getService is synchronized so two threads cannot both build the client; every
 * later call reuses the same OkHttp client, base URL, adapter and converter.
 */
package com.hc.friendtrack.net;

import com.hc.friendtrack.APPConfig;
import com.hc.friendtrack.net.data.DataResponse;
import com.hc.friendtrack.utils.AppInfoUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp and Gson, at the base URL of the manifest's BASE_URL setting. Each request
 * carries the stored token. A call returns the server's envelope directly: it runs when called,
 * and a failure of the network or of HTTP comes back as a failed envelope.
 */
public class HttpUtils {

    private static Retrofit retrofit;

    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            // The token is read inside the interceptor on every request, not once at build time,
            // so a token stored after login reaches later calls without rebuilding the client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", APPConfig.getToken())
                            .build()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppInfoUtils.metadata("BASE_URL"))
                    .client(client)
                    .addCallAdapterFactory(new DirectCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Each call makes a new proxy for the interface; only the Retrofit instance and its client
        // are shared.
        return retrofit.create(service);
    }

    private static class DirectCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so a method
            // with any other return type falls through to Retrofit's built-in adapters.
            if (getRawType(returnType) != DataResponse.class) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The full return type, for example DataResponse<List<LatlngPoint>>, is what
                    // Gson parses the body into, so the body must be the envelope itself.
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    try {
                        // execute blocks the calling thread until the response arrives, and adapt
                        // runs at the moment the service method is invoked; this is why
                        // BaseViewModel.call runs calls on AppExecutors.
                        Response<Object> response = call.execute();
                        // A non-2xx status and an empty body both give a failed envelope with code
                        // -1. A Gson parse error is not an IOException, so it propagates to the
                        // caller, where BaseViewModel.call turns it into ApiResponse.fail.
                        if (response.isSuccessful() && response.body() != null) {
                            return response.body();
                        }
                        return DataResponse.fail("服务器错误");
                    } catch (IOException e) {
                        return DataResponse.fail("网络错误");
                    }
                }
            };
        }
    }
}
