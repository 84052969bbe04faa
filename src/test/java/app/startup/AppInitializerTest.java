/*
 * Checks AppInitializer.discoverAndInitialize against small initializers whose dependencies come
 * from a fixed map, once with tracing enabled and once with it disabled. Each initializer appends
 * its simple name to a shared list as it is created, so the list's order shows the order of
 * creation. metaData builds the Bundle of manifest-style entries that mark classes for discovery.
 * Each test starts from a cleared list and a fresh AppInitializer.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameter;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Runs with tracing on and off, since AppInitializer.initialize has a path for each. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AppInitializerTest {
    @Parameters(name = "tracing={0}")
    public static List<Object[]> tracing() {
        return Arrays.asList(new Object[]{true}, new Object[]{false});
    }

    @Parameter
    public boolean tracing;

    /**
     * Static, so every initializer instance that AppInitializer creates writes to the same list;
     * setUp clears it before each test.
     */
    static final List<String> created = new ArrayList<>();

    /** Each test initializer records its simple name when it creates. */
    public static class Base implements ComponentInitializer<String> {
        @Override
        public String create(Context context) {
            created.add(getClass().getSimpleName());
            return getClass().getSimpleName();
        }

        @Override
        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            // Base has no map entry, so it gets an empty list and ends each chain: Top needs Mid,
            // which needs Base.
            return DEPENDENCIES.getOrDefault(getClass(), List.of());
        }
    }

    public static class Mid extends Base {}
    public static class Top extends Base {}
    public static class CycleA extends Base {}
    public static class CycleB extends Base {}

    /**
     * CycleA and CycleB name each other, so resolving either one loops back to where it began.
     */
    static final Map<Class<?>, List<Class<? extends ComponentInitializer<?>>>> DEPENDENCIES = Map.of(
            Mid.class, List.of(Base.class), Top.class, List.of(Mid.class),
            CycleA.class, List.of(CycleB.class), CycleB.class, List.of(CycleA.class));

    private AppInitializer initializer;

    @Before
    public void setUp() {
        created.clear();
        ShadowTrace.setEnabled(tracing);
        initializer = new AppInitializer(RuntimeEnvironment.getApplication());
    }

    private static Bundle metaData(Class<?>... marked) {
        Bundle bundle = new Bundle();
        for (Class<?> cls : marked) {
            // The value is the marker that makes an entry count as an initializer, and the key is
            // the class's binary name.
            bundle.putString(cls.getName(), "androidx.startup");
        }
        return bundle;
    }

    @Test
    public void markedInitializersRunOnceEachDependenciesFirst() {
        Bundle bundle = metaData(Top.class, Base.class);
        // Only keys whose value is the marker are loaded as classes.
        bundle.putString("no.such.Initializer", "something.else");
        initializer.discoverAndInitialize(bundle);
        // Base is reached twice, once as marked and once as Mid's dependency, yet it appears only
        // once; Mid is created though unmarked, because Top needs it.
        assertEquals(Arrays.asList("Base", "Mid", "Top"), created);
        assertEquals(tracing, ShadowTrace.getPreviousSections().contains("Top"));
    }

    @Test
    public void cycleFailsWithInitializationException() {
        Throwable cause = assertThrows(InitializationException.class,
                () -> initializer.discoverAndInitialize(metaData(CycleA.class)));
        // The cycle error may arrive wrapped, so the chain is followed to its innermost cause
        // before the message is checked.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertEquals("Cannot initialize " + CycleA.class.getName() + ". Cycle detected.", cause.getMessage());
    }
}
