// Stand-in for the mobile ads SDK's initialization status: carries nothing.
package x2;

public class b_2 {
}
