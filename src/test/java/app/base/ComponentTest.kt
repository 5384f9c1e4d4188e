/*
 * Robolectric tests of the dependency setup. Building AppComponent without an AppModule must fail
 * with a named IllegalStateException. A ViewModel class outside the component's keys must still be
 * created through the activity's ViewModelProvider.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentTest {
    class OtherViewModel : ViewModel()

    @Test
    fun builderWithoutApplicationModuleFails() {
        val error = runCatching { AppComponent.builder().build() }.exceptionOrNull()
        assertEquals("context.AppModule must be set", (error as IllegalStateException).message)
    }

    @Test
    fun viewModelOutsideTheKeysComesFromTheDefaultFactory() {
        // setup() drives the activity through creation and resume, so its injection has already
        // run.
        val activity = Robolectric.buildActivity(NameTranslateActivity::class.java).setup().get()
        assertNotNull(ViewModelProvider(activity)[OtherViewModel::class.java])
    }
}
