/*
 * Lifecycle callbacks plus an error-message hook for a presenter contract.
 */
package pritevik.com.sdk.presentation.presenters.base;

public interface BasePresenter {

    void resume();

    void pause();

    void stop();

    void destroy();

    void onError(String message);

}
