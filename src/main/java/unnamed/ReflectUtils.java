/*
 * Reflection helpers, chiefly getAllInterfaces, which gathers every interface a class gets
 * directly, through its superclasses or through superinterfaces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ReflectUtils {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final Class<?>[] EMPTY_CLASSES = new Class[0];

    public static void printIfNotNull(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    public static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfaces) {
        while (cls != null) {
            Class<?>[] classes = cls.getInterfaces();
            for (Class<?> item : classes) {
                // add returns false for an interface already seen, so a shared superinterface is
                // walked only once.
                if (interfaces.add(item)) {
                    collectInterfaces(item, interfaces);
                }
            }
            cls = cls.getSuperclass();
        }
    }

    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            // A null class yields null rather than an empty list.
            return null;
        }
        LinkedHashSet<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        collectInterfaces(cls, interfaces);
        return new ArrayList<Class<?>>(interfaces);
    }

}
