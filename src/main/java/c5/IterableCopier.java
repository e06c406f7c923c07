/*
 * Copies an Iterable's elements in iteration order into a new ArrayList and returns it wrapped
 * read-only, so later additions or removals in the source do not appear.
 */
package c5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Methods to produce static copies of collections.
 */
public final class IterableCopier extends CollectionCopier  {
    public static final List copy(Iterable iterable) {
        ArrayList list = new ArrayList<>();
        Iterator iterator = iterable.iterator();
        while(iterator.hasNext()) {
            list.add(iterator.next());
        }

        return Collections.unmodifiableList(list);
    }

}
