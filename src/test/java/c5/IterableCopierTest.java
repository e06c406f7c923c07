/*
 * Checks that IterableCopier.copy gives a list equal to its input, with the same elements in the
 * same order, including an empty input.
 */
package c5;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class IterableCopierTest {
    @Test
    public void CopiesEveryElementInOrder() {
        assertEquals(Arrays.asList("temple", "ruins", "gold"),
                IterableCopier.copy(Arrays.asList("temple", "ruins", "gold")));
        assertEquals(Collections.emptyList(), IterableCopier.copy(Collections.emptyList()));
    }
}
