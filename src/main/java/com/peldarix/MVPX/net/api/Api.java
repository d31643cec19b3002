/*
 * Declares Retrofit HTTP endpoints for one resource, each returning an RxJava 1 Observable of
 * either a raw ResponseBody or an ApiResult<String>. Between them the methods show each way a
 * parameter can reach the server: query strings, path segments, a header, a converted body, form
 * fields and a multipart part. The last method's path has no leading slash, so Retrofit resolves
 * it against the base URL's path, while the others start from the host root.
 */
package com.peldarix.MVPX.net.api;

import com.peldarix.MVPX.model.ApiResult;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 接口示例
 */
public interface Api {

    /**
     * A raw ResponseBody is returned so the caller reads the file bytes itself instead of going
     * through a converter.
     */
    @GET("/data/data")
    Observable<ResponseBody> getRequestForFile(@Query("fileName") String name);

    /**
     * The id value and every map entry are sent together as query parameters.
     */
    @GET("/data/data")
    Observable<ApiResult<String>> getRequestByQuery(@Query("id") String token,@QueryMap Map<String, String> map);

    /**
     * get请求使用Path
     * @param query 占位符
     */
    @GET("/data/{id}/{type}")
    Observable<ApiResult<String>>    getRequestByPath(@Header("Content-Type") String token, @Path("id") String query, @Path("type") String type);

    /**
     * POST请求，参数在Body
     * @return obserable
     */
    @POST("/data/data")
    Observable<ApiResult<String>> postRequestByBody(@Body Object object);

    /**
     * POST请求，使用Filed
     * @param cid   表单字段id
     * @param map   其余表单字段
     */
    @POST("/data/data")
    @FormUrlEncoded
    Observable<ApiResult<String>> postRequestByField(@Field("id") String cid, @FieldMap Map<String, String> map);

    /**
     * POST上传
     */
    @Multipart
    @POST("/data/data")
    Observable<ApiResult<String>> postRequestForFile(@Query("type")String typeCode, @Part MultipartBody.Part file);
    /**
     * 获取网络请求
     * @param id  路径占位符
     */
    @HTTP(method = "GET", path = "data/{id}", hasBody = false)
    Observable<ResponseBody> httpRequest(@Path("id") String id);
}
