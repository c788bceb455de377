package de.lordenor.sailogy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric's runner, starting the app as a phone does: the manifest's content providers
 * (FirebaseInitProvider among them) are installed before MainApplication.onCreate, the
 * FileProvider with the test's own folders. The local
 * server (package server) is loaded outside the sandboxes, so that tests in every sandbox share
 * the one server on its port.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private Object environment;
    private Map<?, ?> fileProviderRoots;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("server.").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // the sandbox's AndroidTestEnvironment, of the sandbox's class loader
        environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        installContentProviders(true);
        fileProviderRoots = forgetFileProviderRoots(sandbox.getRobolectricClassLoader());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The sandbox may next run a test of Robolectric's own runner, which installs no providers.
     */
    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        try {
            installContentProviders(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        fileProviderRoots.clear();
        super.finallyAfterTest(method);
    }

    private void installContentProviders(boolean install) throws ReflectiveOperationException {
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, install);
    }

    /**
     * FileProvider keeps the roots it serves (the test's own folders) in a static cache, which would
     * outlive the test in the sandbox: each test starts with an empty one and leaves it empty.
     */
    private static Map<?, ?> forgetFileProviderRoots(ClassLoader sandboxClasses) throws Exception {
        Field cache = sandboxClasses.loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
        cache.setAccessible(true);
        Map<?, ?> roots = (Map<?, ?>) cache.get(null);
        roots.clear();
        return roots;
    }
}
