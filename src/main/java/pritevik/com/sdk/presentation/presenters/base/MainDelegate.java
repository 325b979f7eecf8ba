/*
 * Presenter contract with a nested View that also displays a welcome message.
 */
package pritevik.com.sdk.presentation.presenters.base;

import pritevik.com.sdk.presentation.ui.BaseView;

public interface MainDelegate extends BasePresenter {

    interface View extends BaseView {

        void displayWelcomeMessage(String message);
    }
}
