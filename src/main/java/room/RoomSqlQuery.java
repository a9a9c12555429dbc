/*
 * Reusable holder for an SQL string and its positional arguments. Values are recorded by type in
 * parallel arrays indexed from 1 and replayed in index order onto another d_2 by f. Instances come
 * from a static pool keyed by capacity through acquire, are bound, used, then handed back through
 * release. The pool keeps at most one instance per capacity, and trimPool cuts it down once it
 * grows past 15 entries.
 */
package room;

import h1.d_2;
import h1.e_2;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RoomSqlQuery implements e_2, d_2 {

    /**
     * Keyed by capacity, so ceilingEntry finds the smallest pooled instance large enough.
     */
    final static TreeMap pool;
    private volatile String sql;
    int argCount;
    final int capacity;
    /**
     * Tags per index: 1 null, 2 long, 3 double, 4 string, 5 blob, and 0 for a slot never bound
     * since creation.
     */
    private final int[] types;
    final long[] longs;
    final double[] doubles;
    final String[] strings;
    final byte[][] blobs;

    static {
        pool = new TreeMap();
    }

    private RoomSqlQuery(int capacity) {
        this.capacity = capacity;
        // Arrays have capacity + 1 slots because index 0 is unused; for capacity 3 the lengths are
        // 4, with indices 1 to 3 in use.
        this.types = new int[capacity + 1];
        this.longs = new long[capacity + 1];
        this.doubles = new double[capacity + 1];
        this.strings = new String[capacity + 1];
        this.blobs = new byte[capacity + 1][];
    }

    public static RoomSqlQuery acquire(String sql, int argCount) {
        TreeMap source = pool;
        synchronized (source) {
            // Example: with capacities 2 and 5 pooled and argCount 3, the entry for 5 is taken and
            // removed, leaving 2.
            Map.Entry entry = source.ceilingEntry(Integer.valueOf(argCount));
            if (entry != null) {
                pool.remove(entry.getKey());
                RoomSqlQuery query = (RoomSqlQuery) entry.getValue();
                query.init(sql, argCount);
                return query;
            }
        }
        // Without a large enough pooled instance, a new one is built with capacity equal to
        // argCount.
        RoomSqlQuery query = new RoomSqlQuery(argCount);
        query.init(sql, argCount);
        return query;
    }

    private static void trimPool() {
        // Above 15 entries the pool is cut to 10: with 16 entries, 6 are removed, largest
        // capacities first since the iterator walks keys in descending order.
        if (pool.size() > 15) {
            int remove = pool.size() - 10;

            for(Iterator iterator = pool.descendingKeySet().iterator(); remove > 0; --remove) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public void v(int index, double value) {
        this.types[index] = 3;
        this.doubles[index] = value;
    }

    @Override
    public void B(int index, long value) {
        this.types[index] = 2;
        this.longs[index] = value;
    }


    @Override
    public void G(int index, byte[] value) {
        this.types[index] = 5;
        this.blobs[index] = value;
    }

    @Override
    public void Q(int index) {
        this.types[index] = 1;
    }

    @Override
    public String a() {
        return this.sql;
    }

    @Override
    public void close() {
    }

    @Override
    public void f(d_2 statement) {
        // Binding types: 1 null, 2 long, 3 double, 4 string, 5 blob
        for (int index = 1; index <= this.argCount; ++index) {
            // Slots tagged 0 match no case and are skipped.
            int type = this.types[index];
            switch (type) {
                case 5:
                    statement.G(index, this.blobs[index]);
                    break;
                case 4:
                    statement.p(index, this.strings[index]);
                    break;
                case 3:
                    statement.v(index, this.doubles[index]);
                    break;
                case 2:
                    statement.B(index, this.longs[index]);
                    break;
                case 1:
                    statement.Q(index);
                    break;
            }
        }

    }

    /**
     * Only the SQL and argument count are replaced, so a reused instance can hold more slots than
     * argCount and f replays only the first argCount of them.
     */
    void init(String query, int totalArgCount) {
        this.sql = query;
        this.argCount = totalArgCount;
    }

    @Override
    public void p(int index, String value) {
        this.types[index] = 4;
        this.strings[index] = value;
    }

    public void release() {
        TreeMap target = pool;
        synchronized (target) {
            // Putting under an existing capacity replaces the instance already pooled there.
            target.put(this.capacity, this);
            trimPool();
        }
    }
}
