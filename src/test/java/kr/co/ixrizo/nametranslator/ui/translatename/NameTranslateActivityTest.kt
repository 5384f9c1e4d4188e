/*
 * Tests the name-translation screen under Robolectric against a local romanization server started
 * before each test. Each test launches NameTranslateActivity and acts on its views, menu or back
 * key. It then uses idle to run due main-looper work and waitUntil to poll until server results
 * posted back from other threads are applied. Checks cover injection, translation results and
 * states, cancellation of an older request, the interstitial trigger, clipboard copy, the clear
 * button, the info and quit dialogs, and the ad banner and interstitial retry lifecycle.
 */
package kr.co.ixrizo.nametranslator.ui.translatename

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import binding.ListItemEngNameBinding
import com.kakao.adfit.ads.ba.BannerAdView
import com.sun.net.httpserver.HttpServer
import di.RetrofitProvider
import java.time.Duration
import kr.co.ixrizo.nametranslator.R
import kr.co.ixrizo.nametranslator.ui.base.BaseApplication
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import romanization.RomanizationServer
import viewmodel.HiltSavedStateViewModelFactory

@RunWith(RobolectricTestRunner::class)
class NameTranslateActivityTest {
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = RomanizationServer.start(0)
        // The base-URL property sends the app's requests to this test's server; stopServer clears
        // it so no other test inherits it.
        System.setProperty(RetrofitProvider.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty(RetrofitProvider.BASE_URL_PROPERTY)
    }

    /**
     * setup runs create, start, resume and visible; the trailing idle drains work posted during
     * startup.
     */
    private fun launch(): NameTranslateActivity =
        Robolectric.buildActivity(NameTranslateActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 20 ms for up to 20 s of real time, idling the looper each round so callbacks
     * posted from network threads run; otherwise fails with "timed out".
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Starts a translation the way a user would and runs queued main-thread work once; server
     * results still need waitUntil.
     */
    private fun NameTranslateActivity.translate(name: String) {
        binding.nameEditText.setText(name)
        binding.translateButton.performClick()
        idle()
    }

    /** Each shown row as "spelling use-rate". */
    private fun NameTranslateActivity.rows(): List<String> {
        val list = binding.resultList
        // A fixed 320 by 470 layout pass makes the list create child views for the current adapter
        // items; without it childCount can lag the adapter, and only rows that fit that height
        // come back.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 470)
        return (0 until list.childCount).map { i ->
            val row = DataBindingUtil.getBinding<ListItemEngNameBinding>(list.getChildAt(i))!!
            "${row.engNameText.text} ${row.useRateText.text}"
        }
    }

    @Test
    fun launcherShowsEmptyMainScreenWithInjectedViewModel() {
        val activity = launch()

        // Injection is checked indirectly through the application type, the non-null
        // preferenceManager and the default ViewModel factory.
        assertTrue(activity.application is BaseApplication)
        assertNotNull(activity.preferenceManager)
        assertNotNull(activity.supportActionBar)
        assertTrue(activity.defaultViewModelProviderFactory is HiltSavedStateViewModelFactory)
        val binding = activity.binding
        // The binding holds the very ViewModel instance the activity uses.
        assertSame(activity.viewModel, binding.viewModel)
        assertEquals(View.VISIBLE, binding.nameEditText.visibility)
        assertEquals(View.VISIBLE, binding.translateButton.visibility)
        assertEquals(View.GONE, binding.clearButton.visibility)
        assertEquals(0, binding.resultList.adapter!!.itemCount)
    }

    @Test
    fun translateShowsSpellingsFromServer() {
        val activity = launch()
        val binding = activity.binding
        binding.nameEditText.setText("홍길동")
        // Checked with no idle: the clear button reacts to the text change at once.
        assertEquals(View.VISIBLE, binding.clearButton.visibility)
        binding.translateButton.performClick()
        // Clicking hides the keyboard and shows loading immediately, before any response arrives.
        assertEquals(false, activity.viewModel.keyboardVisible.value)
        assertEquals(true, activity.viewModel.loadingVisible.value)
        waitUntil { activity.binding.resultList.adapter!!.itemCount == 3 }

        // Loading is off by the time the rows appear, and the completed search raises the stored
        // count to 1.
        assertEquals(false, activity.viewModel.loadingVisible.value)
        assertEquals(listOf("Hong Gildong 50%", "Hong Gil-dong 33%", "Gildong Hong 17%"), activity.rows())
        assertEquals(View.GONE, binding.resultText.visibility)
        assertEquals(1, activity.preferenceManager.getSearchCount())
    }

    @Test
    fun releaseBuildLogsNoHttpTraffic() {
        val client = RetrofitProvider.createRetrofit().callFactory() as OkHttpClient
        // single() fails on zero or several logging interceptors, so this requires exactly one, at
        // level NONE.
        assertEquals(HttpLoggingInterceptor.Level.NONE, client.interceptors.filterIsInstance<HttpLoggingInterceptor>().single().level)
    }

    @Test
    fun emptyNameAsksForOneAndUnknownNameSaysNoResult() {
        val activity = launch()
        activity.binding.translateButton.performClick()
        idle()
        // An empty field gives the please_input_name_kor toast.
        assertEquals(activity.getString(R.string.please_input_name_kor), ShadowToast.getTextOfLatestToast())

        activity.translate("John")
        waitUntil { activity.viewModel.loadingVisible.value == false }
        // A name the server does not know leaves the list empty and shows no_search_msg filled in
        // with that name.
        assertEquals(0, activity.binding.resultList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.binding.resultText.visibility)
        assertEquals(activity.getString(R.string.no_search_msg, "John"), activity.binding.resultText.text.toString())
    }

    @Test
    fun keyboardSearchActionTranslates() {
        val activity = launch()
        activity.binding.nameEditText.setText("이순신")
        // The IME search action starts the same translation as the button.
        activity.binding.nameEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { activity.binding.resultList.adapter!!.itemCount == 3 }
        assertEquals("I Sunsin 50%", activity.rows()[0])
    }

    @Test
    fun newerSubmissionCancelsRunningOne() {
        val activity = launch()
        activity.binding.nameEditText.setText("홍길동")
        // The first request is started without idling, so it is still in flight when the second
        // begins.
        activity.binding.translateButton.performClick()
        activity.translate("김유신")
        waitUntil { activity.viewModel.loadingVisible.value == false && activity.binding.resultList.adapter!!.itemCount > 0 }
        // The extra 200 ms and idle give any late reply to the first request time to land; it must
        // neither replace the rows nor add to the search count.
        Thread.sleep(200)
        idle()
        assertEquals("Gim Yusin 50%", activity.rows()[0])
        assertEquals(1, activity.preferenceManager.getSearchCount())
    }

    @Test
    fun thirdTranslationAsksForTheInterstitial() {
        val activity = launch()
        // Two prior searches make this translation the third; the test then looks only for the
        // showInterstitialAd() log line.
        repeat(2) { activity.preferenceManager.incrementSearchCount() }
        activity.translate("홍길동")
        waitUntil { activity.preferenceManager.getSearchCount() == 3 }
        idle()
        assertTrue(ShadowLog.getLogsForTag("NameTranslator").any { it.msg.endsWith("showInterstitialAd()") })
    }

    @Test
    fun tappingRowCopiesSpelling() {
        val activity = launch()
        activity.translate("홍길동")
        waitUntil { activity.binding.resultList.adapter!!.itemCount == 3 }
        // rows() forces the layout pass that creates the child views clicked below.
        activity.rows()
        // Child 1 is the second row, Hong Gil-dong; its spelling goes to the clipboard and the
        // toast names it.
        activity.binding.resultList.getChildAt(1).performClick()
        idle()

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Hong Gil-dong", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("[Hong Gil-dong] 글자를 복사하였습니다.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearEmptiesFieldAndShowsKeyboard() {
        val activity = launch()
        val binding = activity.binding
        binding.nameEditText.setText("홍길동")
        idle()
        assertEquals(View.VISIBLE, binding.clearButton.visibility)
        binding.clearButton.performClick()
        idle()

        assertEquals("", binding.nameEditText.text.toString())
        assertEquals(View.GONE, binding.clearButton.visibility)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Clearing also focuses the field and opens the soft keyboard, as the shadow input manager
        // reports.
        assertTrue(shadowOf(imm).isSoftInputVisible)
        assertTrue(binding.nameEditText.hasFocus())
    }

    @Test
    fun infoMenuOpensInfoDialog() {
        val activity = launch()
        // The PopupMenu serves only as a source of a Menu for the activity to fill.
        val menu = PopupMenu(activity, activity.binding.root).menu
        activity.onCreateOptionsMenu(menu)
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_item_info))
        idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.info), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(activity.getString(R.string.translate_info_msg), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun backOpensQuitDialogWithBannerReviewAndQuit() {
        val activity = launch()
        activity.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.quit_app_dialog_msg), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The dialog's custom view wraps a holder whose first child is the AdFit banner.
        val holder = dialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as ViewGroup
        assertTrue(holder.getChildAt(0) is BannerAdView)
        val review = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        assertEquals(View.VISIBLE, review.visibility)
        assertEquals(activity.getString(R.string.write_review), review.text.toString())

        // With no Play Store the review request fails, so nothing is recorded, and the next back
        // builds a new dialog that still offers the review.
        review.performClick()
        idle()
        assertFalse(activity.preferenceManager.hasWrittenReview())
        activity.onBackPressed()
        idle()
        val rebuilt = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotSame(dialog, rebuilt)
        assertEquals(View.VISIBLE, rebuilt.getButton(AlertDialog.BUTTON_NEUTRAL).visibility)

        rebuilt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button quits by finishing the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recordedReviewLeavesOutReviewButtonAndDialogIsReused() {
        val activity = launch()
        activity.preferenceManager.setWrittenReview(true)
        activity.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).visibility)

        // In the previous test the dialog was rebuilt; here, dismissing and pressing back again
        // shows the same instance.
        dialog.dismiss()
        activity.onBackPressed()
        idle()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun adsFillBannerAndRetryInterstitialAfterBackoff() {
        val controller = Robolectric.buildActivity(NameTranslateActivity::class.java).setup()
        val activity = controller.get()
        val interstitialId = activity.getString(R.string.applovin_interstitial_ad_id)
        // Counts NameTranslator log lines naming the interstitial ad unit; each marks one
        // interstitial attempt.
        fun failedLoads() = ShadowLog.getLogsForTag("NameTranslator").count { interstitialId in it.msg }
        val banner = activity.binding.bannerContainer
        // No network here: the AppLovin banner fails and the AdFit banner takes its place.
        waitUntil { failedLoads() == 1 && banner.childCount == 1 && banner.getChildAt(0) is BannerAdView }

        val looper = shadowOf(Looper.getMainLooper())
        // Timing: 1900 ms of simulated time after the first failure is not yet enough for the
        // retry, while 100 ms more (2000 ms in all) is. Thread.sleep only gives background threads
        // real time and does not move the looper clock.
        looper.idleFor(Duration.ofMillis(1900))
        Thread.sleep(500)
        idle()
        assertEquals(1, failedLoads())
        looper.idleFor(Duration.ofMillis(100))
        waitUntil { failedLoads() == 2 }

        val adFit = banner.getChildAt(0) as BannerAdView
        // Pausing and resuming the activity is passed on to the AdFit banner.
        controller.pause()
        assertTrue(adFit.isPaused)
        controller.resume()
        assertFalse(adFit.isPaused)

        // A destroyed activity leaves no retry pending.
        controller.pause().stop().destroy()
        // Five simulated seconds is well past the 2 s backoff, plus real time for background
        // threads, yet the count must stay at 2.
        looper.idleFor(Duration.ofSeconds(5))
        Thread.sleep(1000)
        idle()
        assertEquals(2, failedLoads())
    }
}
