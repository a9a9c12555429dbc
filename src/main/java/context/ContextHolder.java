/*
 * Holds one Context that can be attached and cleared, and tells registered listeners whenever a
 * context is attached. A listener added while a context is present is called with it at once and
 * then registered, so it also hears later attaches. Clearing does not notify anyone.
 */
package context;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {

    /**
     * The copy-on-write set lets listeners be added while attachContext is looping over them, and
     * adding the same listener twice keeps one entry.
     */
    private final Set listeners = new CopyOnWriteArraySet();
    private volatile Context context;

    public final void addListener(ContextListener listener) {
        // Reading the volatile field once into a local keeps a concurrent clearContext from
        // nulling it between the check and the call.
        Context cachedContext = context;
        if (cachedContext != null) {
            listener.onContextAvailable(cachedContext);
        }
        listeners.add(listener);
    }

    public final void clearContext() {
        context = null;
    }

    public final void attachContext(Context context) {
        this.context = context;
        for (ContextListener contextListener : (Set<ContextListener>) listeners) {
            contextListener.onContextAvailable(context);
        }
    }
}
