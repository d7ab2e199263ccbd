package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class PrimitiveTypes {
	/** The number of primitive types */
	public static final int PRIMITIVE_COUNT = 7;
	
	/** An array of primitive types */
	public static final Class<?>[] PRIMITIVE_TYPES = new Class<?>[] {
		byte.class,
		short.class,
		char.class,
		int.class,
		long.class,
		float.class,
		double.class
	};
	
	/** A map of wrapper types to primitive types */
	public static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE = new HashMap<Class<?>, Class<?>>();
	
	/** A map of primitive types to wrapper types */
	public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = new HashMap<Class<?>, Class<?>>();
	
	static {
		
		PRIMITIVE_TO_WRAPPER.put(boolean.class, Boolean.class);
		PRIMITIVE_TO_WRAPPER.put(byte.class, Byte.class);
		PRIMITIVE_TO_WRAPPER.put(char.class, Character.class);
		PRIMITIVE_TO_WRAPPER.put(short.class, Short.class);
		PRIMITIVE_TO_WRAPPER.put(int.class, Integer.class);
		PRIMITIVE_TO_WRAPPER.put(long.class, Long.class);
		PRIMITIVE_TO_WRAPPER.put(double.class, Double.class);
		PRIMITIVE_TO_WRAPPER.put(float.class, Float.class);
		PRIMITIVE_TO_WRAPPER.put(void.class, void.class);
		
		//Build the reverse map, skipping void
		for (Class<?> primitive : PRIMITIVE_TO_WRAPPER.keySet()) {
			Class<?> wrap = PRIMITIVE_TO_WRAPPER.get(primitive);
			if (! primitive.equals(wrap)) {
				WRAPPER_TO_PRIMITIVE.put(wrap, primitive);
			}
		}
	}
	
	/**
	 * Make a public member of a package-private class accessible
	 */
	public static boolean makeAccessible(AccessibleObject accessibleObject) {
		if ((accessibleObject == null) || accessibleObject.isAccessible()) {
			return false;
		}
		
		Member member = (Member) accessibleObject;
		
		if (! accessibleObject.isAccessible() && 
				Modifier.isPublic(member.getModifiers()) && 
				isPackagePrivate(member.getDeclaringClass().getModifiers())) {
			try {
				accessibleObject.setAccessible(true);
				return true;
			} catch (SecurityException e) {
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Convert primitive class to wrap class
	 */
	public static Class<?> toWrapperClass(Class<?> cls) {
		return ((cls != null) && cls.isPrimitive()) ?
				PRIMITIVE_TO_WRAPPER.get(cls) :
				cls;
	}
	
	/**
	 * Is package private
	 * @see Modifier
	 */
	public static boolean isPackagePrivate(int modifier) {
		return (modifier & 0x7) == 0;
	}
}
