package com.weltetia.common.frame;

/** Stand-in for the framework's IMyActivity: the screen a request group is tied to, which a request may close. */
public interface IMyActivity {
    void finish();
}
