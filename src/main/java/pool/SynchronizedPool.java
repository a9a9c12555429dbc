/*
 * Wraps BasePool so that acquire and release run one at a time under a private lock, letting
 * several threads share one pool.
 */
package pool;

public class SynchronizedPool extends BasePool {
    /**
     * A private lock object means outside code cannot hold this monitor and block the pool.
     */
    private final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(Object instance) {
        synchronized(lock) {
            return super.release(instance);
        }
    }

    @Override
    public Object acquire() {
        synchronized(lock) {
            return super.acquire();
        }
    }
}
