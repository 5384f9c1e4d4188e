/*
 * Base for screens that inflate a data-binding layout, tie the binding to the activity lifecycle,
 * add a hidden progress bar to the root view, and route the view model's message and loading
 * LiveData to a toast and that bar. onCreate sets things up in a fixed order: content view,
 * lifecycle owner, analytics, indicator, then observers. The subclass's viewModel must therefore
 * be usable by the time super.onCreate runs.
 */
package app.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.common.KeyboardUtils
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * T is the generated binding class for layoutResId. R is the view model whose message and
 * loadingVisible streams drive the toast and the progress bar.
 */
abstract class BaseActivity<T : ViewDataBinding, R : TranslateViewModelBase> : AppCompatActivity() {
    abstract val layoutResId: Int
    abstract val viewModel: R

    /**
     * Assigned in onCreate, so reading it before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Created only in setupLoadingIndicator. setLoadingVisible depends on it, which is why
     * observers are registered after setup.
     */
    private lateinit var loading: ProgressBar

    private fun setupLoadingIndicator() {
        loading = ProgressBar(this).apply {
            id = View.generateViewId()
            visibility = View.GONE
        }
        (binding.root as ViewGroup).addView(loading)

        with(binding.root) {
            // ConstraintSet connections refer to the parent by id, so a root without one is given
            // a generated id first.
            if (id == View.NO_ID) id = View.generateViewId()

            // Other root types just get the bar appended with that ViewGroup's default layout
            // params and no centering.
            if (this is ConstraintLayout) {
                val layout = this
                with(ConstraintSet()) {
                    // Cloning copies the constraints of the existing children, so applyTo keeps
                    // them instead of wiping them.
                    clone(layout)
                    // Tying all four sides to the parent centers the bar in the layout.
                    connect(loading.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP)
                    connect(loading.id, ConstraintSet.START, layout.id, ConstraintSet.START)
                    connect(loading.id, ConstraintSet.END, layout.id, ConstraintSet.END)
                    connect(loading.id, ConstraintSet.BOTTOM, layout.id, ConstraintSet.BOTTOM)
                    applyTo(layout)
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.message.observe(this) { showToast(it) }
        // Null values are ignored, so the bar keeps its last visibility.
        viewModel.loadingVisible.observe(this) { it?.let { setLoadingVisible(it) } }
    }

    private fun setLoadingVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        loading.visibility = visibility
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    protected fun toggleKeyboard(editText: EditText, show: Boolean) {
        if (show) KeyboardUtils.showKeyboard(this, editText)
        else KeyboardUtils.hideKeyboard(this, editText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, layoutResId)
        binding.lifecycleOwner = this
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        setupLoadingIndicator()
        observeViewModel()
    }
}
