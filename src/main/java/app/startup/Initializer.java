/*
 * Contract for start-up components: each names the initializer classes it needs first and builds
 * its own value from a Context.
 */
package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A start-up component. AppInitializer builds it through its no-arg constructor, runs the classes
 * named by dependencies() first, then create() once, and caches the result.
 */
public interface Initializer<T> {

    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
