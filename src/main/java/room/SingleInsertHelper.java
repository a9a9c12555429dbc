/*
 * Runs one insert on the shared statement from SharedStatement. The subclass binds the object onto
 * the statement, then i0 runs on it.
 */
package room;

import androidx.room.RoomDatabase;

import h1.f_2;

public abstract class SingleInsertHelper extends SharedStatement {

    public SingleInsertHelper(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(f_2 statement, Object value);

    public final void insert(Object object) {
        f_2 stmt = acquire();
        try {
            bind(stmt, object);
            // The finally block releases the statement even if bind or i0 throws, so the cached
            // statement's claim is always freed.
            stmt.i0();
        }
        finally {
            release(stmt);
        }
    }
}
