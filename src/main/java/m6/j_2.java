/*
 * e copies every element of a b_2's iterator, in order, into a List.
 */
package m6;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import w5.l_2;

abstract class j_2 extends i_2 {
    public static List e(b_2 sequence) {
        h6.i_2.e(sequence, "<this>");
         Iterator iterator=sequence.iterator();
        // With no elements, l_2.c() is returned; with exactly one, l_2.a(first) is returned.
        if (!iterator.hasNext()) {
            return l_2.c();
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return l_2.a(first);
        }
        // An ArrayList is built only when a second element exists, and the first element is added
        // before the loop.
        ArrayList result = new ArrayList();
        result.add(first);
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;
    }
}
