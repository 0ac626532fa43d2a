/*
 * Looks up a named class and one of its declared methods by reflection, turning a missing class or
 * method into a RuntimeException; the static checked flag decides whether the lookup runs.
 */
package com.teldevia.hotpatch;

public class ObfuscationGuard {
	
	public void init() {
	}
	
	private static boolean checked = false;
	
	public static void verifyNotObfuscated() {
		if (!checked) {
			return;
		}
		
		try {
			Class<?> c = Class.forName("com.teldevia.hotpatch.a");
			c.getDeclaredMethod("checkProguard");			
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("class is proguard, pls do not proguard IMLib!");	
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("method is proguard, pls do not proguard IMLib!");
		}
		checked = true;
	}
}
