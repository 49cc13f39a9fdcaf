/*
 * Delegates to Gson's internal ReflectionHelper to describe a constructor as a string.
 */
package unnamed;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;

public final class ReflectionSupport {
    public static String constructorToString(Constructor constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}
