package pritevik.com.sdk.domain.interactors.base;

import rx.Subscriber;

/**
 * To be implemented by every use case class.
 * This interface represents the operation to be run at the domain data layer.
 */
public interface Interactor {

    /**
     * Runs the use case and reports its results to the given subscriber.
     */
    void execute(Subscriber subscription);

}
