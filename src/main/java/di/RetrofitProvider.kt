package di

import api.NameTranslateService
import kr.co.ixrizo.nametranslator.ui.base.BaseApplication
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
        // Debuggable builds log headers and full request and response bodies for every call;
        // release builds log nothing.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = if (BaseApplication.isDebuggable()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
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
