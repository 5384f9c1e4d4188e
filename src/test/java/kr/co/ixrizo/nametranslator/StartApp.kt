/*
 * Drives the whole app once for a manual look. It starts the local romanization server, launches
 * the main activity, optionally translates a name, and waits for the second interstitial attempt.
 * It then prints the screen's texts, banner contents and app log and saves a PNG of the window.
 * Real sleeps give background threads time, while looper idling runs the main-thread work they
 * post.
 */
package kr.co.ixrizo.nametranslator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import binding.ListItemEngNameBinding
import com.applovin.sdk.AppLovinSdk
import di.RetrofitProvider
import java.io.File
import java.time.Duration
import kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import romanization.RomanizationServer

/**
 * The start command (README): `mvn -B -q test -Dtest=StartApp -Dname=홍길동` opens the app against
 * the local romanization server, types the name, taps translate and prints the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    /**
     * Runs every main-looper task already due, without advancing the simulated clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun start() {
        val server = RomanizationServer.start(0)
        // The server takes a free port. The property is set before the activity is built and
        // cleared in finally, so later tests in the same JVM do not inherit it.
        System.setProperty(RetrofitProvider.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
        try {
            val activity = Robolectric.buildActivity(NameTranslateActivity::class.java).setup().get()
            idle()
            val binding = activity.binding
            // With no name property, the translation step is skipped and the empty screen is
            // captured.
            val name = System.getProperty("name").orEmpty()
            if (name.isNotEmpty()) {
                binding.nameEditText.setText(name)
                binding.translateButton.performClick()
                val end = System.currentTimeMillis() + 60_000
                // Loops until loading is hidden (false) or 60 s pass; a still-null value counts as
                // not finished.
                while (activity.viewModel.loadingVisible.value != false && System.currentTimeMillis() < end) {
                    Thread.sleep(50)
                    idle()
                }
                // A few extra passes let the result list and message settle after loading ends.
                repeat(10) { Thread.sleep(30); idle() }
            }
            // The AppLovin SDK calls back after about two seconds; then the banner area fills and the
            // ads load (here, with no network, they fail and the interstitial retries after 2 s).
            val interstitialId = activity.getString(R.string.applovin_interstitial_ad_id)
            val end = System.currentTimeMillis() + 20_000
            while (ShadowLog.getLogsForTag("NameTranslator").count { interstitialId in it.msg } < 2 &&
                System.currentTimeMillis() < end) {
                Thread.sleep(100)
                // idleFor also advances the simulated clock, so the 2 s retry delay can elapse;
                // plain idle would never reach it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            repeat(10) { Thread.sleep(50); idle() }
            val root = activity.window.decorView
            // Re-measures and lays out the window at its current size, so late changes show in the
            // printed views and the screenshot.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.width, root.height)

            println("=== ${activity.title}")
            println("name field: ${binding.nameEditText.text}")
            println("${binding.labelEngName.text} | ${binding.labelUseRate.text}")
            val list = binding.resultList
            for (i in 0 until list.childCount) {
                // Each row's texts are read through its data binding; only rows present as child
                // views are printed.
                val row = DataBindingUtil.getBinding<ListItemEngNameBinding>(list.getChildAt(i))!!
                println("  ${row.engNameText.text} | ${row.useRateText.text}")
            }
            if (binding.resultText.visibility == View.VISIBLE && binding.resultText.text.isNotEmpty()) {
                println("message: ${binding.resultText.text}")
            }
            ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
            val banner = binding.bannerContainer
            // TextView children print their text; any other child prints its class name.
            println("banner area: ${(0 until banner.childCount).map { (banner.getChildAt(it) as? TextView)?.text ?: banner.getChildAt(it).javaClass.simpleName }}")

            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/main-screen.png")
            // PNG is lossless, so the quality argument 100 has no effect; the relative path lands
            // under the working directory's target folder.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
            println("log:")
            println("  AppLovin SDK initialized: ${AppLovinSdk.getInstance(activity).isInitialized}")
            ShadowLog.getLogsForTag("NameTranslator").forEach { println("  ${it.msg}") }
        } finally {
            server.stop(0)
            System.clearProperty(RetrofitProvider.BASE_URL_PROPERTY)
        }
    }
}
