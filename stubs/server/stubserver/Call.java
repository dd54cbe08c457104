// One request to the stand-in for the shop's API server (used by tests and the start command).
package stubserver;

import java.util.Map;

/** The method, path, arguments and signed-in user of one request. */
class Call {
    /** A business error: answered as {"status":false,"message":...}. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message);
        }
    }

    final String method;
    final String path;
    private final Map<String, String> args;
    private final User user;

    Call(String method, String path, Map<String, String> args, User user) {
        this.method = method;
        this.path = path;
        this.args = args;
        this.user = user;
    }

    boolean at(String m, String p) {
        return method.equals(m) && path.equals(p);
    }

    /** The rest of the path after prefix (a path parameter), or null when this is not that call. */
    String after(String m, String prefix) {
        if (method.equals(m) && path.startsWith(prefix) && path.length() > prefix.length()) {
            return path.substring(prefix.length());
        }
        return null;
    }

    String str(String name) {
        String v = args.get(name);
        return v == null ? "" : v.trim();
    }

    int num(String name) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The signed-in user; a call without one is refused. */
    User me() {
        check(user != null, ShopServer.NEED_LOGIN);
        return user;
    }

    User userOrNull() {
        return user;
    }

    void check(boolean condition, String message) {
        if (!condition) {
            throw new Refusal(message);
        }
    }
}
