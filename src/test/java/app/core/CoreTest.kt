/*
 * Tests the core helpers: EventBus delivery and holding of early events, SetOfProviders' lazy
 * merge and how it blocks concurrent callers, DoubleCheckLazy's single call, and the exception
 * types. The fixture executors and subscriber write into shared lists, so each test can check
 * which executor ran and what was delivered, and in what order.
 */
package app.core

import event.Event
import event.EventSubscriber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import provider.ValueProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import kotlin.concurrent.thread

class CoreTest {
    /**
     * JUnit creates a new instance for each test, so these lists start empty every time.
     */
    private val ran = mutableListOf<String>()
    /**
     * Records its name, then runs the task on the calling thread, so delivery is synchronous and
     * the order checks are exact.
     */
    private fun executor(name: String) = Executor { ran += name; it.run() }
    private val got = mutableListOf<Any?>()
    private val subscriber = EventSubscriber<Any> { got += it.payload }

    @Test
    fun eventBusDeliversOnSubscribersExecutor() {
        val bus = EventBus(executor("bus"))
        bus.subscribe(String::class.java, executor("a"), subscriber)
        // Draining first means the post below is delivered at once instead of being held.
        bus.drainPendingEvents()
        bus.post(Event(String::class.java, "x"))
        assertEquals(listOf<Any>("x"), got)
        // Only the subscriber's executor is expected to appear; the bus executor is not recorded
        // for this delivery.
        assertEquals(listOf("a"), ran)
    }

    @Test
    fun eventBusHoldsEarlyEventsAndReplaysInOrderOnce() {
        val bus = EventBus(executor("bus"))
        bus.subscribe(String::class.java, executor("a"), subscriber)
        bus.post(Event(String::class.java, "1"))
        bus.post(Event(String::class.java, "2"))
        // Before the first drain, posted events are held rather than delivered.
        assertTrue(got.isEmpty())
        bus.drainPendingEvents()
        // The second drain must not replay the events again.
        bus.drainPendingEvents()
        assertEquals(listOf<Any>("1", "2"), got)
    }

    @Test
    fun eventBusMatchesExactTypeAndResubscribeReplacesExecutor() {
        val bus = EventBus(executor("bus"))
        bus.drainPendingEvents()
        // Types must match exactly, so this Any subscription must not receive the String event.
        bus.subscribe(Any::class.java, executor("super"), subscriber)
        bus.subscribe(String::class.java, executor("a"), subscriber)
        // Subscribing the same subscriber to String again replaces executor a with b, so only b
        // runs and x arrives once.
        bus.subscribe(String::class.java, executor("b"), subscriber)
        bus.post(Event(String::class.java, "x"))
        assertEquals(listOf("b"), ran)
        assertEquals(listOf<Any>("x"), got)
    }

    @Test
    fun setOfProvidersMergesOnFirstGetThenResolvesLaterAtOnce() {
        // The first provider logs "p", so the test can count how often it is called.
        val set = SetOfProviders(listOf(ValueProvider { got += "p"; 1 }, ValueProvider { 2 }))
        // Nothing is resolved at construction.
        assertTrue(got.isEmpty())
        val view = set.get()
        assertEquals(setOf(1, 2), view)
        // A contributor added after get() shows up in the view returned earlier, without the first
        // provider being called again.
        set.addContributor { 3 }
        assertEquals(setOf(1, 2, 3), view)
        assertEquals(listOf<Any>("p"), got)
        try {
            (view as MutableSet<Int>).add(4)
            throw AssertionError("view is writable")
        } catch (expected: UnsupportedOperationException) {
        }
    }

    @Test
    fun setOfProvidersMakesSecondCallerWaitForFirstResolution() {
        val entered = CountDownLatch(1)
        val release = CountDownLatch(1)
        // This provider blocks inside resolution until release is counted down, holding the first
        // caller there.
        val set = SetOfProviders(listOf(ValueProvider { entered.countDown(); release.await(); 1 }))
        val first = thread { set.get() }
        entered.await()
        var seen: Set<Int>? = null
        // A copy taken on the second thread, so seen holds what get() returned once it could
        // proceed.
        val second = thread { seen = HashSet(set.get()) }
        // Waits up to 500 ms, during which the second thread should still be blocked behind the
        // first resolution.
        second.join(500)
        release.countDown()
        first.join()
        second.join()
        // The second caller gets the resolved value, not an empty set seen mid-resolution.
        assertEquals(setOf(1), seen)
    }

    @Test
    fun doubleCheckLazyCallsProviderOnceAndCachesNull() {
        // A null result still counts as computed, so the provider is not called again.
        val lazy = DoubleCheckLazy(ValueProvider<String?> { got += "call"; null })
        assertNull(lazy.get())
        assertNull(lazy.get())
        assertEquals(listOf<Any>("call"), got)
    }

    @Test
    fun exceptionsKeepMessageAndCause() {
        val e: CoreException = DispatchException("m")
        assertEquals("m", e.message)
        // CoreException must be a checked exception.
        assertTrue(e !is RuntimeException)
        val cause = Exception()
        assertSame(cause, CoreRuntimeException("r", cause).cause)
    }
}
