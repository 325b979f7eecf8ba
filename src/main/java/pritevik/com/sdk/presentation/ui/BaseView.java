/*
 * View contract for showing and hiding progress and displaying error messages.
 */
package pritevik.com.sdk.presentation.ui;

public interface BaseView {

    void showProgress();

    void hideProgress();

    void showError(String message);

}
