package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the framework's BasePresenter: holds the attached UI, subscribes the presenter to
 * the default EventBus while a UI is attached (subclasses override the onEvent* methods or add
 * their own) and hands out the null object from {@link #createNullObject()} once no UI is
 * attached. {@link #isShow} is true while the attached UI is the screen in front: from attaching
 * (the screen is being shown) or resuming until it is paused or detached. Events reach every
 * registered presenter, so screens further back use it to leave shared state alone.
 */
public abstract class BasePresenter<UI extends IBaseUI> {
    private UI ui;
    protected boolean isShow;

    public void attachUI(UI ui) {
        if (ui == null || this.ui == ui) {
            return;
        }
        if (this.ui != null) {
            detachUI(this.ui);
        }
        this.ui = ui;
        isShow = true;
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        onAttach(ui);
    }

    public void detachUI(UI ui) {
        if (this.ui == null || this.ui != ui) {
            return;
        }
        isShow = false;
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        this.ui = null;
        onDetach(ui);
    }

    /** Called by the host when the attached UI comes to the foreground. */
    public void resumeUI() {
        isShow = ui != null;
    }

    /** Called by the host when the attached UI leaves the foreground. */
    public void suspendUI() {
        isShow = false;
        onSuspend();
    }

    @SuppressWarnings("unchecked")
    public UI getUI() {
        if (ui != null) {
            return ui;
        }
        return (UI) createNullObject();
    }

    protected void onAttach(UI ui) {
    }

    protected void onDetach(UI ui) {
    }

    protected void onSuspend() {
    }

    /** Events delivered on the posting thread. */
    public void onEvent(BaseEvent event) {
    }

    /** Events delivered on the main thread. */
    public void onEventMainThread(BaseEvent event) {
    }

    /** The UI handed out while none is attached. */
    protected IBaseUI createNullObject() {
        return null;
    }
}
