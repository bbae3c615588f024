// Stands in for the Firebase analytics event receiver interface (obfuscated as i4.b_2; Firebase
// is not served here): one logged event, its parameters and name.
package i4;

import android.os.Bundle;

public interface b_2 {
    void b(Bundle params, String name);
}
