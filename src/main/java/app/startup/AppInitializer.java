/*
 * Creates app components at startup from initializer classes listed in a meta-data bundle,
 * honouring their declared dependencies. A single shared instance maps each initializer class to
 * the object its create call returned, and a class already in the map is not created again.
 * initialize builds an initializer by reflection, first initializes each dependency not yet in the
 * map, then calls create with the application context. A set of classes still in progress detects
 * dependency cycles. discoverAndInitialize finds the classes in the bundle and runs initialize on
 * each of them.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.calronix.runningmeter.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import trace.TraceFlags;

public final class AppInitializer {
    public final Context appContext;
    /**
     * Initializer class to created component; an entry is added only after create succeeds.
     */
    public final HashMap initializedComponents;
    public static final Object LOCK = new Object();
    public static volatile AppInitializer instance = null;
    /**
     * Initializer classes found by discoverAndInitialize; they are kept after discovery.
     */
    public final HashSet pendingComponents;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * check under the lock stops two threads from each building an instance.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public AppInitializer(Context context) {
        this.pendingComponents = new HashSet();
        this.initializedComponents = new HashMap();
        // Only the application context is stored, so the shared instance does not hold on to the
        // caller's context.
        this.appContext = context.getApplicationContext();
    }

    /**
     * hashSet holds the classes whose initialization is in progress along the current chain of
     * recursive calls. The result is either the newly created component or the stored one.
     */
    public final Object initialize(Class cls, HashSet hashSet) {
        Object component;
        // The trace section is only begun when tracing is enabled, but it is ended on both paths.
        if (!TraceFlags.isEnabled()) {
            try {
                // A class already in progress means the dependency chain came back to it. If A
                // depends on B and B on A, initializing A adds A, recurses into B, and B's
                // recursion into A fails here.
                if (hashSet.contains(cls)) {
                    throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
                }
                if (!this.initializedComponents.containsKey(cls)) {
                    hashSet.add(cls);
                    try {
                        // The initializer needs an accessible no-argument constructor.
                        ComponentInitializer initializer = (ComponentInitializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator it = dependencies.iterator();
                            while (it.hasNext()) {
                                Class dependency = (Class) it.next();
                                // Dependencies that already have a component are skipped; the rest
                                // are created first, so create can rely on them.
                                if (!this.initializedComponents.containsKey(dependency)) {
                                    initialize(dependency, hashSet);
                                }
                            }
                        }
                        component = initializer.create(this.appContext);
                        // The class leaves the in-progress set only after create succeeds, and
                        // then its component is cached.
                        hashSet.remove(cls);
                        this.initializedComponents.put(cls, component);
                    } catch (Throwable th) {
                        // Any failure, including a cycle error from a nested call, is wrapped
                        // here. The failing class stays in the in-progress set, because its
                        // removal above is skipped.
                        throw new InitializationException(th);
                    }
                } else {
                    component = this.initializedComponents.get(cls);
                }
                return component;
            } finally {
                Trace.endSection();
            }
        }
        // Same steps as the branch above, inside a trace section named after the class.
        try {
            Trace.beginSection(cls.getSimpleName());
            if (hashSet.contains(cls)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
            }
            if (!this.initializedComponents.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    ComponentInitializer tracedInitializer = (ComponentInitializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List tracedDependencies = tracedInitializer.dependencies();
                    if (!tracedDependencies.isEmpty()) {
                        Iterator it2 = tracedDependencies.iterator();
                        while (it2.hasNext()) {
                            Class tracedDependency = (Class) it2.next();
                            if (!this.initializedComponents.containsKey(tracedDependency)) {
                                initialize(tracedDependency, hashSet);
                            }
                        }
                    }
                    component = tracedInitializer.create(this.appContext);
                    hashSet.remove(cls);
                    this.initializedComponents.put(cls, component);
                } catch (Throwable th3) {
                    throw new InitializationException(th3);
                }
            } else {
                component = this.initializedComponents.get(cls);
            }
            return component;
        } finally {
            Trace.endSection();
        }
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String startupMarker = this.appContext.getString(R.string.androidx_startup);
        // A null bundle initializes nothing.
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                // Meta-data keys whose value is the startup marker name the initializer classes.
                for (String key : bundle.keySet()) {
                    if (startupMarker.equals(bundle.getString(key, null))) {
                        Class componentClass = Class.forName(key);
                        // A class that does not implement ComponentInitializer is skipped. A key
                        // naming no class throws ClassNotFoundException, which is wrapped below.
                        if (ComponentInitializer.class.isAssignableFrom(componentClass)) {
                            this.pendingComponents.add(componentClass);
                        }
                    }
                }
                // One in-progress set is shared by every call. Each class that succeeds removes
                // itself, so the set is empty again between top-level calls.
                Iterator it = this.pendingComponents.iterator();
                while (it.hasNext()) {
                    Class cls = (Class) it.next();
                    // A class created earlier as another class's dependency is returned from the
                    // map rather than created again.
                    initialize(cls, hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }
}
