package c5;

import java.util.Iterator;

/**
 * A source of elements that IterableCopier copies.
 */
public interface b_2 {
    Iterator iterator();
}
