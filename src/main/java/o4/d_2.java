package o4;

import java.util.Collections;
import java.util.List;

public final class d_2 {
    /**
     * Returns the list as a read-only list.
     */
    public static List d(List list) {
        return Collections.unmodifiableList(list);
    }
}
