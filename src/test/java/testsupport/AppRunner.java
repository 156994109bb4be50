/*
 * Swaps Robolectric's per-test class-loader configuration for a copy that adds one acquire rule.
 * The copy takes every private field of the original through reflection and passes them to the
 * superclass constructor.
 */
package testsupport;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

/**
 * The tests' Robolectric runner. Robolectric never loads sun.* classes into its sandbox, so the
 * calendar stand-in (stubs/sun/bob/mcalendarview) would link against the wrong android.view.View;
 * this runner lets the sandbox load sun.bob.mcalendarview.* as it loads the app's own classes.
 */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError { super(testClass); }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration c = super.createClassLoaderConfig(method);
        // Each test method gets its own wrapped copy of whatever configuration the base runner
        // built for it.
        return new Acquiring(c);
    }

    /**
     * Reads a private field of InstrumentationConfiguration by name. A renamed or missing field
     * fails the run with IllegalStateException.
     */
    static Object get(Object o, String name) {
        try {
            Field f = InstrumentationConfiguration.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    @SuppressWarnings("unchecked")
    static class Acquiring extends InstrumentationConfiguration {
        Acquiring(InstrumentationConfiguration c) {
            // The fields are passed in the order the superclass constructor takes them, so the
            // copy matches the original in everything but shouldAcquire.
            super((Map<String, String>) get(c, "classNameTranslations"),
                    (Collection<MethodRef>) get(c, "interceptedMethods"),
                    (Collection<String>) get(c, "instrumentedPackages"),
                    (Collection<String>) get(c, "instrumentedClasses"),
                    (Collection<String>) get(c, "classesToNotAcquire"),
                    (Collection<String>) get(c, "packagesToNotAcquire"),
                    (Collection<String>) get(c, "classesToNotInstrument"),
                    (Collection<String>) get(c, "packagesToNotInstrument"),
                    (String) get(c, "classesToNotInstrumentRegex"));
        }

        @Override
        public boolean equals(Object o) {
            // Requiring Acquiring on both sides keeps a wrapped configuration from equalling an
            // unwrapped one that has the same fields.
            return o instanceof Acquiring && super.equals(o);
        }

        @Override
        public int hashCode() {
            // The +1 gives the wrapped configuration a different hash from the unwrapped one, in
            // line with equals.
            return super.hashCode() + 1;
        }

        @Override
        public boolean shouldAcquire(String name) {
            // Names under the calendar package load in the sandbox, and all other names follow the
            // base rules.
            return name.startsWith("sun.bob.mcalendarview.") || super.shouldAcquire(name);
        }
    }
}
