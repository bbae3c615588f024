// Stand-in for a Firebase Components internal (R8-renamed, not served here): a holder whose
// handler b may be replaced later; items seen before that are kept in c.
package l9;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public o9.b_2 b = new o9.c_2();
    public final List<o9.a_2> c = new ArrayList<>();
}
