/*
 * c wraps one existing Iterator in a b_2 that returns that same iterator on every iterator() call,
 * then passes the wrapper to d. d returns an a_2 unchanged and wraps any other b_2 in a new a_2.
 */
package m6;

import java.util.Iterator;

abstract class h_2 extends g_2 {
    public static b_2 c(Iterator $this$asSequence) {
        h6.i_2.e($this$asSequence, "<this>");
        return d(new b_2() {
            @Override
            public Iterator iterator() {
                return $this$asSequence;
            }
        });
    }

    public static final b_2 d(b_2 $this$constrainOnce) {
        h6.i_2.e($this$constrainOnce, "<this>");
        return $this$constrainOnce instanceof a_2 ? $this$constrainOnce : new a_2($this$constrainOnce);
    }


}
