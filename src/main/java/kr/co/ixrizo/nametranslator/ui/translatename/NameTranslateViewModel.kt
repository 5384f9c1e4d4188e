/*
 * Holds the state of the name translation screen: the fetched NameItem list, the search keyword,
 * and the message, keyboard, loading and scroll events. submitNameStart and submitNameRetry log to
 * analytics and then call startTranslation, which cancels any running fetch, asks the repository
 * for the name and publishes its items. emptyMessage, isEmpty and hasKeyword are derived from the
 * list or the keyword. copyName puts a row's name on the clipboard and reports it as a message.
 */
package kr.co.ixrizo.nametranslator.ui.translatename

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.base.TranslateViewModelBase
import model.NameItem
import app.data.NameRepository
import app.common.AnalyticsLogger
import app.common.LiveEvent
import app.common.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kr.co.ixrizo.nametranslator.R

class NameTranslateViewModel @ViewModelInject constructor(
    @Assisted private val savedStateHandle: SavedStateHandle,
    private val appContext: Application,
    private val repository: NameRepository,
    private val analytics: FirebaseAnalytics,
    private val preferenceManager: PreferenceManager
) : TranslateViewModelBase() {

    private val _items = MutableLiveData<List<NameItem>>()
    val items: LiveData<List<NameItem>> = _items
    /**
     * Recomputes only when _items changes, and reads the keyword at that moment: an empty list
     * with keyword "abc" gives no_search_msg filled with "abc", but later keyword edits leave the
     * message unchanged until new items arrive.
     */
    val emptyMessage: LiveData<String> = Transformations.map(_items) {
        return@map if (it.isNullOrEmpty() && _searchKeyword.value.isNullOrEmpty().not()) {
            appContext.getString(R.string.no_search_msg, _searchKeyword.value)
        } else {
            ""
        }
    }
    /**
     * A null list also counts as empty.
     */
    val isEmpty: LiveData<Boolean> = Transformations.map(_items) {
        return@map it.isNullOrEmpty()
    }
    private val _searchKeyword = MutableLiveData<String>()
    val searchKeyword: LiveData<String> = _searchKeyword
    val hasKeyword: LiveData<Boolean> = Transformations.map(_searchKeyword) {
        return@map it.isNullOrEmpty().not()
    }
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    /**
     * Keeps the current fetch so that a new submission can cancel it.
     */
    private var searchJob: Job? = null
    val scrollToTop = LiveEvent<Unit>()

    init {
        _loading.value = true
    }

    // True for the 3rd count and every 10th one after it (13, 23, ...).
    private fun isSpacedPosition(position: Int): Boolean {
        if (position == 0) {
            return false
        }
        if (position == 3) {
            return true
        }

        // Example: 13 gives (13 - 3) % 10 = 0, so true; 8 gives 5, so false.
        return (position - 3) % 10 == 0
    }

    private fun startTranslation(name: String?) {
        // Cancelling first means only the latest submission can publish items.
        if (searchJob?.isActive == true) {
            searchJob?.cancel()
        }
        searchJob = viewModelScope.launch {
            // This check runs after the previous job is cancelled, so an empty submission still
            // stops an in-flight fetch.
            if (name.isNullOrEmpty()) {
                messageEventMutable.value =
                    appContext.getString(R.string.please_input_name_kor)
                return@launch
            }

            keyboardVisibleMutable.value = false
            loadingVisibleMutable.value = true
            try {
                val result = repository.fetch(name)
                _items.value = result.items
                // The count is only bumped after the items are set; if fetch throws, neither
                // the count nor the scroll event changes.
                preferenceManager.incrementSearchCount()
                if (isSpacedPosition(preferenceManager.getSearchCount())) {
                    scrollToTop.setValue(Unit)
                }
            } finally {
                // Runs on success, on failure and on cancellation, so each non-empty submission
                // logs its finish and clears the loading flag.
                AnalyticsLogger.logFinish(analytics, name)
                loadingVisibleMutable.value = false
            }
        }
    }

    fun setSearchKeyword(keyword: CharSequence) {
        // Only stores the text; it does not start a search.
        _searchKeyword.value = keyword.toString()
    }

    fun submitNameStart(name: String?) {
        AnalyticsLogger.logStart(analytics)
        startTranslation(name)
    }

    fun submitNameRetry(name: String?) {
        AnalyticsLogger.logRetry(analytics)
        startTranslation(name)
    }

    fun clearSearch() {
        // An empty keyword turns hasKeyword false.
        _searchKeyword.value = ""
        keyboardVisibleMutable.value = true
    }

    fun copyName(item: NameItem) {
        val messageContent = "[${item.name}] 글자를 복사하였습니다."
        val clipboard =
            appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The message text is the clip's label, and the copied text is only the name.
        clipboard.setPrimaryClip(ClipData.newPlainText(messageContent, item.name))
        messageEventMutable.value = messageContent

        AnalyticsLogger.logCopy(analytics)
    }
}
