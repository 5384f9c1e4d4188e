package di

import adapter.CallAdapterFactories
import api.NameTranslateService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {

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
            .addCallAdapterFactory(CallAdapterFactories.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://openapi.naver.com/")
            .build()
    }
}
