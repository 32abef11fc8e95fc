/*
 * Declares the server calls as Retrofit methods that all return DataResponse, which is the type
 * HttpUtils's call adapter accepts and runs synchronously. Parameters travel as URL query values,
 * even on POST. Only login sends a JSON body, which Gson builds from LoginReq's fields.
 */
package com.hc.friendtrack.net;

import com.hc.friendtrack.data.entity.LatlngPoint;
import com.hc.friendtrack.net.data.DataResponse;
import com.hc.friendtrack.net.req.LoginReq;
import com.hc.friendtrack.net.res.CheckFriendRes;
import com.hc.friendtrack.net.res.ConfigRes;
import com.hc.friendtrack.net.res.CreateOrderRes;
import com.hc.friendtrack.net.res.FriendLastLocationRes;
import com.hc.friendtrack.net.res.LoginRes;
import com.hc.friendtrack.net.res.OrderStatus;
import com.hc.friendtrack.net.res.ProductRes;
import com.hc.friendtrack.net.res.QueryFriendRequestRes;
import com.hc.friendtrack.net.res.QueryFriendRes;
import com.hc.friendtrack.net.res.UserShareRes;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls. Each one blocks and returns the server's envelope (see HttpUtils), so it
 * runs on a worker thread.
 */
public interface HttpApiService {

    /**
     * Takes no parameters; the config arrives as ConfigRes's string-to-string map.
     */
    @GET("config")
    DataResponse<ConfigRes> findConfig();

    @POST("user/login")
    DataResponse<LoginRes> login(@Body LoginReq loginReq);

    @GET("user/share")
    DataResponse<UserShareRes> findUserIsShare(@Query("username") String username);

    @GET("friend/check")
    DataResponse<CheckFriendRes> checkSendFriendRequest(@Query("username") String username);

    /**
     * The data is typed Object because callers only need success or failure; Gson turns whatever
     * JSON arrives into maps, lists or primitives.
     */
    @POST("friend/add")
    DataResponse<Object> addFriend(@Query("username") String username);

    @GET("friend/requests")
    DataResponse<QueryFriendRequestRes> queryFriendRequest(@Query("page") int page, @Query("size") int size);

    /**
     * The id and status go out unchanged as query values; this interface fixes no allowed status
     * values.
     */
    @POST("friend/deal")
    DataResponse<Object> dealFriendRequest(@Query("id") long id, @Query("status") String status);

    @GET("friend/list")
    DataResponse<QueryFriendRes> queryFriend(@Query("page") int page, @Query("size") int size);

    /**
     * Needs both the friend's user id and the friend request id. QueryFriendRes's list entries
     * hold both as strings, so callers must parse them to long first.
     */
    @POST("friend/delete")
    DataResponse<Object> deleteFriend(@Query("userId") long userId, @Query("friendRequestId") long friendRequestId);

    @POST("location/upload")
    DataResponse<Object> uploadLocation(@Query("lat") double lat, @Query("lng") double lng);

    @GET("location/last")
    DataResponse<FriendLastLocationRes> findRecentLocationRecord(@Query("username") String username);

    /**
     * The day is sent as separate year, month and day numbers; nothing here converts them, so
     * their base is whatever the server expects.
     */
    @GET("location/day")
    DataResponse<List<LatlngPoint>> getPointsByDate(@Query("username") String username, @Query("year") int year,
                                                    @Query("month") int month, @Query("day") int day);

    /**
     * Unlike getPointsByDate, this takes a span as two longs, so one call can cover more than a
     * single day.
     */
    @GET("location/range")
    DataResponse<List<LatlngPoint>> getPointsBetween(@Query("username") String username, @Query("start") long start,
                                                     @Query("end") long end);

    @POST("location/ask")
    DataResponse<Object> requestFriendLocation(@Query("username") String username);

    /**
     * Answers a location request by username, not by a request id as dealFriendRequest does.
     */
    @POST("location/answer")
    DataResponse<Object> dealFriendLocationRequest(@Query("username") String username, @Query("status") String status);

    @GET("product/list")
    DataResponse<ProductRes> queryProduct();

    /**
     * All four values are query parameters; if remark or payDesc is null, Retrofit leaves that
     * parameter out of the URL.
     */
    @POST("order/create")
    DataResponse<CreateOrderRes> createOrder(@Query("productId") long productId, @Query("remark") String remark,
                                             @Query("payDesc") String payDesc, @Query("payType") int payType);

    /**
     * Returns the order's numeric status wrapped in OrderStatus, whose field comment lists the
     * codes.
     */
    @GET("order/status")
    DataResponse<OrderStatus> queryOrderStatus(@Query("orderNo") long orderNo);
}
