/*
 * Abstract subclass of j_2 that adds no members of its own.
 */
package m6;

public abstract class e_2 extends j_2 {
}
