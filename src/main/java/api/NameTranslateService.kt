/*
 * A Retrofit interface for the romanization endpoint, plus the classes its JSON response is mapped
 * into; the result and item lists may be absent.
 */
package api

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The romanization endpoint under RetrofitProvider's base URL.
 */
interface NameTranslateService {
    @GET("v1/krdict/romanization")
    suspend fun romanize(@Query("query") name: String): RomanizationResponse
}

class RomanizationResponse(val aResult: List<RomanizationResult>?)

class RomanizationResult(val sFirstName: String?, val aItems: List<RomanizationItem>?)

/**
 * score is text; TranslateRemoteDataSource parses it as an Int.
 */
class RomanizationItem(val name: String, val score: String)
