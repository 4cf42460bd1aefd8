// Stand-in: the app's event bus under its shortened name, on the real de.greenrobot EventBus 2.4.0.
package b.a.a;

import de.greenrobot.event.EventBus;

public class c_2 extends EventBus {
    private static final c_2 DEFAULT = new c_2();

    /** The one default bus. */
    public static c_2 a() {
        return DEFAULT;
    }

    /** Registers a subscriber for its onEvent... methods. */
    public void a(Object subscriber) {
        register(subscriber);
    }

    public boolean b(Object subscriber) {
        return isRegistered(subscriber);
    }

    public void c(Object subscriber) {
        unregister(subscriber);
    }
}
