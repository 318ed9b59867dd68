// Stand-in for the app's backend: vnremind_* actions.
package yoga.server;

final class VnremindActions {
    private VnremindActions() { }

    static void register(YogaServer s) {
    }
}
