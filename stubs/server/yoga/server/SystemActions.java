// Stand-in for the app's backend: system_* actions.
package yoga.server;

final class SystemActions {
    private SystemActions() { }

    static void register(YogaServer s) {
    }
}
