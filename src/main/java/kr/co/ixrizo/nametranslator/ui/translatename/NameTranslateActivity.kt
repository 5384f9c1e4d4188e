/*
 * Runs the name-translation screen: it injects its fields, binds the view model to the layout and
 * result list, reacts to the view model's LiveData, and shows ads. Ad setup has two stages: an
 * AdFit banner is created at once, while the AppLovin interstitial and banner controller wait for
 * the SDK's init callback. The interstitial reloads after each hide or display failure and retries
 * failed loads with growing delays on retryHandler, which onDestroy clears. Back presses open a
 * cached quit dialog that holds the AdFit banner, and a scroll-to-top event from the view model
 * shows the interstitial when one is ready.
 */
package kr.co.ixrizo.nametranslator.ui.translatename

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import ads.AdFitBannerHolder
import ads.BannerAdController
import app.base.BaseActivity
import app.common.AnalyticsLogger
import app.common.PreferenceManager
import app.common.ReviewHelper
import binding.NameTranslateBinding
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import dagger.hilt.android.internal.managers.ActivityComponentManager
import generated.GeneratedComponentOwner
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kr.co.ixrizo.nametranslator.R
import logging.AppLogger
import viewmodel.SavedStateViewModelFactories

class NameTranslateActivity : BaseActivity<NameTranslateBinding, NameTranslateViewModel>(),
    GeneratedComponentOwner {

    private val componentManager = ActivityComponentManager(this)

    @Inject lateinit var preferenceManager: PreferenceManager

    /**
     * Counts consecutive interstitial load failures and is reset to 0 by each successful load. It
     * is a Double because it goes straight into Math.pow.
     */
    private var retryCount = 0.0
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Main-looper handler that holds pending interstitial retries; onDestroy removes its callbacks
     * so no reload runs after the activity is gone.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    private var bannerController: BannerAdController? = null
    private var adFitBanner: AdFitBannerHolder? = null
    /**
     * createQuitDialog builds this once and reuses it until a review click clears it.
     */
    private var quitDialog: AlertDialog? = null

    override val viewModel: NameTranslateViewModel by viewModels()

    override val layoutResId: Int = R.layout.activity_name_translate

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * viewModels() uses this default factory, so the view model is created through the saved-state
     * wrapper around the inherited factory.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        SavedStateViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory())

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as TranslateNameEntryPoint).inject(this)
        super.onCreate(savedInstanceState)
        // Must come before setupRecyclerView, which reads binding.viewModel with !! and would
        // throw if it were still null.
        binding.viewModel = viewModel
        setupRecyclerView()
        observeViewModel()
        initAds()
    }

    override fun onDestroy() {
        // Drops any queued retry so a delayed loadAd cannot run on a destroyed activity's ad.
        retryHandler.removeCallbacksAndMessages(null)
        interstitialAd?.destroy()
        interstitialAd = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_info -> {
                showInfoDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Replaces the default back behaviour, so the screen closes only through the quit dialog's
        // Quit button.
        showExitDialog()
    }

    private fun setupRecyclerView() {
        with(binding.resultList) {
            addItemDecoration(DividerItemDecoration(this@NameTranslateActivity, DividerItemDecoration.VERTICAL))
            adapter = NameTranslateAdapter(binding.viewModel!!)
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            hasKeyword.observe(this@NameTranslateActivity) { onHasKeywordObserved(it) }
            keyboardVisible.observe(this@NameTranslateActivity) { onKeyboardObserved(it) }
            // Every loading emission, whatever its value, only moves focus back to the name field.
            loading.observe(this@NameTranslateActivity) { onFocusObserved(it) }
            // Each scroll-to-top event is the trigger for showing an interstitial.
            scrollToTop.observe(this@NameTranslateActivity) { onScrollObserved(it) }
        }
    }

    private fun setClearButtonVisible(visible: Boolean?) {
        // A null value leaves the clear button's visibility unchanged.
        visible?.let {
            binding.clearButton.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun initAds() {
        initAppLovinSdk()
        // Created right away instead of in the SDK callback; this banner is shown only inside the
        // quit dialog.
        adFitBanner = AdFitBannerHolder(
            this,
            getString(R.string.adfit_medium_banner_ad_id)
        )
    }

    private fun initAppLovinSdk() {
        AppLovinSdk.getInstance(this).let {
            // The mediation provider is set before initializeSdk is called.
            it.setMediationProvider("max")
            it.initializeSdk { onSdkInitialized(it) }
        }
    }

    private fun onSdkInitialized(config: AppLovinSdkConfiguration) {
        // The interstitial and banner start loading only here, after the SDK reports that it is
        // initialized.
        loadInterstitialAd()
        setupBannerAd()
    }

    private fun setupBannerAd() {
        bannerController = BannerAdController(
            binding.bannerContainer,
            lifecycle,
            getString(R.string.applovin_banner_ad_id),
            getString(R.string.adfit_banner_ad_id)
        ).also { it.load() }
    }

    private fun loadInterstitialAd() {
        MaxInterstitialAd(getString(R.string.applovin_interstitial_ad_id), this).apply {
            setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd?) {
                    AppLogger.log("AppLovin ad : $ad")
                    // A successful load resets the backoff, so the next failure waits only 2
                    // seconds again.
                    retryCount = 0.0
                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    AppLogger.log("AppLovin ad : $ad / error: $error")
                    // A failed display is followed at once by a fresh load, so a later trigger can
                    // still find a ready ad.
                    interstitialAd?.loadAd()
                }

                override fun onAdClicked(ad: MaxAd?) {
                    AppLogger.log("AppLovin ad : $ad")
                }

                override fun onAdDisplayed(ad: MaxAd?) {
                    AppLogger.log("AppLovin ad : $ad")
                }

                override fun onAdHidden(ad: MaxAd?) {
                    AppLogger.log("AppLovin ad : $ad")
                    // Once an ad is closed, the next one is loaded right away so the following
                    // scroll-to-top can show it.
                    interstitialAd?.loadAd()
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    AppLogger.log("AppLovin adUnitId : $adUnitId / error : $error")
                    // The delay is 2 raised to retryCount, in seconds. For example, a count of 1
                    // gives 2 seconds and a count of 3 gives 8 seconds. From a count of 6 on, the
                    // exponent is capped at 6, so every later retry waits 64 seconds.
                    retryCount++
                    // Exponential backoff before the next load attempt
                    val retryDelay = TimeUnit.SECONDS.toMillis(
                        Math.pow(2.0, Math.min(6.0, retryCount)).toLong()
                    )
                    retryHandler.postDelayed(
                        { interstitialAd?.loadAd() },
                        retryDelay
                    )
                }
            })
            loadAd()
        }.also { interstitialAd = it }
    }

    private fun showExitDialog() {
        createQuitDialog().show()
    }

    private fun showInfoDialog() {
        AnalyticsLogger.logEvent(mFirebaseAnalytics, javaClass.simpleName)
        AlertDialog.Builder(this)
            .setTitle(R.string.info)
            .setMessage(R.string.translate_info_msg)
            .setCancelable(true)
            .setPositiveButton("확인", null)
            .create()
            .show()
    }

    private fun showInterstitialAd() {
        AppLogger.log("showInterstitialAd()")
        // The == true check treats a null ad as not ready, so nothing is shown before a load has
        // completed.
        if (interstitialAd?.isReady == true) {
            interstitialAd?.showAd()
        }
    }

    private fun createQuitDialog(): AlertDialog {
        if (quitDialog == null) {
            AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(R.string.quit_app_dialog_msg)
                .setPositiveButton(R.string.quit, this::onQuitClicked).apply {
                    // A view can have only one parent, so the banner is detached from any earlier
                    // dialog before setView adds it again.
                    adFitBanner?.layout?.parent?.let {
                        (it as ViewGroup).removeView(
                            adFitBanner?.layout
                        )
                    }
                    val banner = adFitBanner?.layout
                    setView(banner)
                    // The review button is added only while the preference says no review has been
                    // written; the check runs each time the dialog is rebuilt.
                    if (!preferenceManager.hasWrittenReview()) {
                        setNeutralButton(R.string.write_review, this@NameTranslateActivity::onReviewClicked)
                    }
                }.create().also { quitDialog = it }
        }

        return quitDialog!!
    }

    private fun onQuitClicked(dialog: DialogInterface, which: Int) {
        exitApp()
    }

    private fun onReviewClicked(dialog: DialogInterface, which: Int) {
        ReviewHelper.requestReview(this)
        // Clearing the cache makes the next back press build a new dialog, which rechecks
        // hasWrittenReview.
        quitDialog = null
    }

    private fun exitApp() {
        finish()
    }

    private fun onHasKeywordObserved(hasKeyword: Boolean?) {
        setClearButtonVisible(hasKeyword)
    }

    private fun onKeyboardObserved(keyboardVisible: Boolean?) {
        // A null value is ignored, so the keyboard state stays as it is.
        keyboardVisible ?: return
        toggleKeyboard(binding.nameEditText, keyboardVisible)
    }

    private fun onFocusObserved(focus: Boolean?) {
        binding.nameEditText.requestFocus()
    }

    private fun onScrollObserved(event: Unit?) {
        showInterstitialAd()
    }
}
