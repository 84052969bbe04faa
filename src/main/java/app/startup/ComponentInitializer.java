package app.startup;

import android.content.Context;

import java.util.List;

/**
 * One component that AppInitializer creates at start-up, after the initializers it depends on.
 * An implementation needs a public no-argument constructor.
 *
 * @param <T> the type of the component it creates
 */
public interface ComponentInitializer<T> {

    /** Creates the component with the application context. */
    T create(Context context);

    /** The initializer classes whose components must be created first. */
    List<Class<? extends ComponentInitializer<?>>> dependencies();
}
