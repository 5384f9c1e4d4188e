package di

import api.NameTranslateService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {

    /** System property that points the app at another server (runs and tests use a local one). */
    const val BASE_URL_PROPERTY = "nametranslator.baseUrl"

    fun createService(retrofit: Retrofit): NameTranslateService {
        return retrofit.create(NameTranslateService::class.java)
    }

    /**
     * Every call builds a new OkHttpClient and Retrofit.
     */
    fun createRetrofit(): Retrofit {
        // BODY level logs headers and full request and response bodies for every call.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .build()

        return Retrofit.Builder()
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://openapi.naver.com/"))
            .build()
    }
}
