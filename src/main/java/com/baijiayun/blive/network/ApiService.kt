/*
 * Retrofit endpoint that posts a caller-built body and emits the wrapped JSON reply as an RxJava
 * Observable.
 */
package com.baijiayun.blive.network

import com.baijiayun.blive.bean.ResponModel
import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
  @POST("vrm/api/auth/token/blive")
  fun getTokenBySign(@Body body:RequestBody):Observable<ResponModel<JsonObject>>

}
