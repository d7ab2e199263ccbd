/*
 * Eagerly built singleton that sends throwables and formatted debug text to com.mob.tools.u1e84,
 * tagged "[[MOBAPC]]".
 */
package unnamed;

public class MobLogger {
    private static MobLogger instance;

    public static MobLogger getInstance() {
        return instance;
    }

    static {
        instance = new MobLogger();
    }

    private MobLogger() {
    }

    public void logThrowable(Throwable throwable) {
        com.mob.tools.u1e84.ᾃ().ᛯ(throwable, "%s", "[[MOBAPC]]");
    }

    public void logDebug(String message, Object... objs) {
        // String.format throws IllegalFormatException if the placeholders do not match objs.
        message = String.format(message, objs);
        com.mob.tools.u1e84.ᾃ().ẕ("[[MOBAPC]]" + message);
    }
}
