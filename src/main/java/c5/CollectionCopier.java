package c5;

/**
 * Base of the classes that produce static copies of collections.
 */
public abstract class CollectionCopier {
}
