/*
 * Data-binding adapters. One turns editor actions on an EditText, such as the keyboard's search
 * key, into a no-argument callback; the other pushes a list into a RecyclerView's adapter.
 */
package app.common

import android.annotation.SuppressLint
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogger
import model.NameItem
import com.jakewharton.rxbinding2.widget.editorActionEvents
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateAdapter

@BindingAdapter("keyboardSearch")
@SuppressLint("CheckResult")
fun bindKeyboardSearch(text: EditText, func: () -> Unit) {
    // Actions arriving within 200 ms collapse into one call, fired 200 ms after the last. Debounce
    // emits off the main thread, hence observeOn before calling func.
    text.editorActionEvents()
        .debounce(200, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { func() }
}

@BindingAdapter("items")
fun bindItems(recyclerView: RecyclerView, list: List<NameItem>?) {
    // The adapter must already be a NameTranslateAdapter or the cast throws. A null list is
    // submitted as empty, clearing the rows.
    AppLogger.log("Set RecyclerView Items = $list")
    (recyclerView.adapter as NameTranslateAdapter).submitList(list ?: emptyList())
}
