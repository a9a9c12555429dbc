/*
 * a creates a c_2, hands it to k along with what y5.b_2.a returns for the block and that c_2
 * (passed twice), and returns it. b wraps a in a b_2.
 */
package m6;

import g6.p_2;

import java.util.Iterator;

abstract class f_2 {

    public static final Iterator a(p_2 block) {
        h6.i_2.e(block, "block");
        c_2 iterator = new c_2();
        iterator.k(y5.b_2.a(block, iterator, iterator));
        return iterator;
    }

    public static b_2 b(p_2 block) {
        h6.i_2.e(block, "block");
        // Each iterator() call runs a again and gets a new c_2 rather than reusing an earlier one.
        return new b_2() {
            @Override
            public Iterator iterator() {
                return f_2.a(block);
            }
        };
    }
}
