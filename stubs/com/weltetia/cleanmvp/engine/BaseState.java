package com.weltetia.cleanmvp.engine;

/** Stand-in for the framework's BaseState: an in-memory state holder that can be cleared. */
public abstract class BaseState {
    /** Drops the held state; the meaning of the argument is left to the subclass. */
    public abstract void clearState(int param);
}
