/*
 * Robolectric tests of AppInitializer, which reads Initializer class names from a Bundle and
 * creates each after its dependencies. Small Initializer classes log their create calls to a
 * shared list, and some depend on each other, loop, sleep or throw. The tests check ordering,
 * caching, single creation across two threads, which bundle entries count, and how cycles, missing
 * classes and failures surface as StartupException.
 */
package app.startup;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static so every Initializer instance appends to the same list; reset clears it before each
     * test.
     */
    static final List<String> log = new ArrayList<>();

    public static class A implements Initializer<String> {
        public String create(Context c) { log.add("A"); return "a"; }
        public List<Class<? extends Initializer<?>>> dependencies() { return Collections.emptyList(); }
    }

    public static class B implements Initializer<String> {
        public String create(Context c) { log.add("B"); return "b"; }
        public List<Class<? extends Initializer<?>>> dependencies() { return Arrays.asList(A.class); }
    }

    public static class Cycle implements Initializer<String> {
        public String create(Context c) { return "c"; }
        public List<Class<? extends Initializer<?>>> dependencies() { return Arrays.asList(Cycle2.class); }
    }

    /**
     * Cycle depends on Cycle2 and Cycle2 depends back on Cycle, so resolving either reaches the
     * other and then returns to the first.
     */
    public static class Cycle2 extends Cycle {
        public List<Class<? extends Initializer<?>>> dependencies() { return Arrays.asList(Cycle.class); }
    }

    /**
     * Sleeps 300 ms before logging, long enough for a second thread to call doInitialize while the
     * first create is still running.
     */
    public static class Slow extends A {
        public String create(Context c) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return super.create(c);
        }
    }

    /**
     * Throws from create so the test can see that a failing initializer is not recorded as
     * initialized.
     */
    public static class Fails extends A {
        public String create(Context c) { throw new ArithmeticException(); }
    }

    @Before
    public void reset() {
        // Clearing the cached singleton gives each test a fresh AppInitializer with empty caches.
        AppInitializer.sInstance = null;
        log.clear();
    }

    /**
     * Takes alternating key and value strings, each key a class name; only the value
     * androidx.startup marks a key as an initializer to run.
     */
    static AppInitializer start(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) b.putString(keyValues[i], keyValues[i + 1]);
        AppInitializer.sInstance = null;
        AppInitializer init = AppInitializer.getInstance(RuntimeEnvironment.getApplication());
        init.discoverAndInitialize(b);
        return init;
    }

    @Test
    public void dependencyRunsFirstOnceAndResultsAreCached() {
        // B is listed before A, yet the log reads A then B, so dependencies run first whatever the
        // bundle order.
        AppInitializer init = start(B.class.getName(), "androidx.startup", A.class.getName(), "androidx.startup");
        init.discoverAndInitialize(new Bundle());
        assertEquals(Arrays.asList("A", "B"), log);
        assertEquals("a", init.mInitialized.get(A.class));
        // Asking for B again returns the cached "b" without calling create, since the log still
        // holds two entries.
        assertEquals("b", init.<String>doInitialize(B.class, new java.util.HashSet<>()));
        assertEquals(2, log.size());
    }

    @Test
    public void concurrentCallsCreateOnce() throws Exception {
        AppInitializer init = start();
        // Two threads ask for Slow at the same time and the log ends with a single A, which Slow
        // logs through A's create. So the second caller waits for and reuses the first result
        // instead of creating again.
        Thread other = new Thread(() -> init.doInitialize(Slow.class, new java.util.HashSet<>()));
        other.start();
        init.doInitialize(Slow.class, new java.util.HashSet<>());
        other.join();
        assertEquals(Arrays.asList("A"), log);
    }

    @Test
    public void onlyMarkedInitializerEntriesAreRun() {
        // Three entries and none run: A's value is not androidx.startup, String is marked but is
        // not an Initializer, and NoSuchClass is unmarked, so its missing class raises no error.
        AppInitializer init = start(A.class.getName(), "other", "java.lang.String", "androidx.startup",
                "app.startup.NoSuchClass", "x");
        assertTrue(log.isEmpty());
        assertTrue(init.mDiscovered.isEmpty());
    }

    @Test
    public void cyclesUnknownClassesAndFailuresThrowStartupException() {
        // The cycle message sits two causes deep, so there is one more wrapper between detection
        // and the StartupException.
        StartupException e = assertThrows(StartupException.class, () -> start(Cycle.class.getName(), "androidx.startup"));
        assertEquals("Cannot initialize " + Cycle.class.getName() + ". Cycle detected.",
                e.getCause().getCause().getMessage());
        // A marked but missing class surfaces ClassNotFoundException as the direct cause; a
        // throwing create surfaces its own exception the same way.
        e = assertThrows(StartupException.class, () -> start("app.startup.NoSuchClass", "androidx.startup"));
        assertTrue(e.getCause() instanceof ClassNotFoundException);
        e = assertThrows(StartupException.class, () -> start(Fails.class.getName(), "androidx.startup"));
        assertTrue(e.getCause() instanceof ArithmeticException);
        // After the failure no result is cached for Fails.
        assertFalse(AppInitializer.sInstance.mInitialized.containsKey(Fails.class));
    }
}
