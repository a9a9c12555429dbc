// Stand-in for the mobile ads SDK's load error: an ad error with a code and a message; no network.
package r2;

public class m_2 extends b_2 {
    public m_2(int code, String message) {
        super(code, message);
    }
}
