// Stands in for a Firebase Analytics measurement internal (not served): a part that holds its
// service in o.
package u3;

public class G0_2 {
    public Object o;
}
