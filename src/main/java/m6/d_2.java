/*
 * Declares abstract b, for a single value, and c, for an Iterator, both taking an x5.e_2. f passes
 * a b_2's iterator to c, returns y5.b_2.e() when c returns that value, and returns q_2.a
 * otherwise.
 */
package m6;

import java.util.Iterator;

import v5.q_2;

public abstract class d_2 {
      public abstract Object b(Object value, x5.e_2 continuation);

      public abstract Object c(Iterator iterator, x5.e_2 continuation);

  public final Object f(b_2 sequenceSource, x5.e_2 continuation) {
    Object yieldAllIterator = c(sequenceSource.iterator(), continuation);
    return yieldAllIterator == y5.b_2.e() ? yieldAllIterator : q_2.a;
  }
}
