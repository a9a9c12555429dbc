/*
 * Shares one compiled statement among callers of a RoomDatabase, compiling it lazily from the
 * subclass's createQuery. The caller that finds the statement free gets the cached copy; callers
 * arriving while it is claimed each get a freshly compiled one. Every acquire must be paired with
 * release so the cached statement can be claimed again.
 */
package room;

import androidx.room.RoomDatabase;

import h1.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

abstract public class SharedStatement {
    private final RoomDatabase database;
    private volatile f_2 cached;
    /**
     * True while the cached statement is held by a caller; compareAndSet in acquire lets only one
     * caller claim it.
     */
    private final AtomicBoolean inUse = new AtomicBoolean(false);

    public SharedStatement(RoomDatabase database) {
        this.database = database;
    }

    private f_2 createStatement() {
        String query = createQuery();
        return database.compileStatement(query);
    }

    // The cached statement is only handed out to the caller that claimed it
    private f_2 obtainStatement(boolean isInUse) {
        if (isInUse) {
            if (this.cached == null) {
                this.cached = this.createStatement();
            }
            // The cached statement is compiled on the first successful claim and reused after
            // that.
            return this.cached;
        } else {
            // Callers who lost the claim get an uncached statement that release ignores.
            return this.createStatement();
        }
    }

    public f_2 acquire() {
        this.assertNotMainThread();
        // database.a() runs before the claim is attempted.
        return this.obtainStatement(inUse.compareAndSet(false, true));
    }

    protected void assertNotMainThread() {
        database.a();
    }

    abstract protected String createQuery();

    public void release(f_2 statement) {
        // Only handing back the cached statement frees the claim; extra statements are simply
        // dropped.
        if (statement == this.cached) {
            this.inUse.set(false);
        }
    }
}
