package com.weltetia.cleanmvp.presenter;

/** Stand-in for the framework's BaseNavigator: the navigation type an MVP screen may create (the module's screens create none). */
public class BaseNavigator {
}
