package com.weltetia.cleanmvp.presenter;

/** Stand-in for the framework's IBaseUI: the view side of a presenter, able to show and hide its progress. */
public interface IBaseUI {
    void showProgress();

    void hideProgress();
}
