package pritevik.com.sdk.data.repository;

import rx.Observable;

/**
 * Interface that represents a Repository for getting {@link Object} related data.
 */
public interface Repository {
    /**
     * Generic data contract; each operation hands back an Observable for the caller to subscribe
     * to.
     */
    Observable insert(Object object);
    Observable update(Object object);
    Observable get(Object object);
    Observable getAll();
    Observable delete(Object object);
    Observable deleteAll();
}
