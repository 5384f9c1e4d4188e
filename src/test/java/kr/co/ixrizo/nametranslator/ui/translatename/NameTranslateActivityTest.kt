package kr.co.ixrizo.nametranslator.ui.translatename

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kr.co.ixrizo.nametranslator.ui.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewmodel.HiltSavedStateViewModelFactory

@RunWith(RobolectricTestRunner::class)
class NameTranslateActivityTest {
    @Test
    fun launcherShowsEmptyMainScreenWithInjectedViewModel() {
        val activity = Robolectric.buildActivity(NameTranslateActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.application is BaseApplication)
        assertNotNull(activity.preferenceManager)
        assertNotNull(activity.supportActionBar)
        val binding = activity.binding
        assertTrue(activity.defaultViewModelProviderFactory is HiltSavedStateViewModelFactory)
        assertSame(activity.viewModel, binding.viewModel)
        assertEquals(View.VISIBLE, binding.nameEditText.visibility)
        assertEquals(View.VISIBLE, binding.translateButton.visibility)
        assertEquals(View.GONE, binding.clearButton.visibility)
        val list: RecyclerView = binding.resultList
        assertEquals(0, list.adapter!!.itemCount)
    }
}
