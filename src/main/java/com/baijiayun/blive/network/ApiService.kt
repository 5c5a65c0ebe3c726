package com.baijiayun.blive.network

import com.baijiayun.blive.bean.ResponModel
import com.google.gson.JsonObject
import reactive.core.n_2
import l.h0
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
  /**
   * Relative path, resolved by Retrofit against the base URL the client was built with.
   */
  @POST("vrm/api/auth/token/blive")
  fun getTokenBySign(@Body body:h0):n_2<ResponModel<JsonObject>>

}
