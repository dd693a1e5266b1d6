package net.brilalor.vrbsqrt;

import java.lang.reflect.Field;

// Robolectric gives each test a fresh application but keeps the classes' static fields:
// the app's singletons are let go before each test, so that each opens its own databases.
public class SingletonReset {

    public static void resetAll() throws Exception {
        // These names must match the declared static fields. A renamed field fails here with
        // NoSuchFieldException.
        reset("net.brilalor.vrbsqrt.helpers_package.VSLangDBHelper", "mInstance", "singletonDB");
        reset("net.brilalor.vrbsqrt.helpers_package.VSUserDBHelper", "mInstance", "singletonUserDB");
        reset("net.brilalor.vrbsqrt.helpers_package.VSAppHelper", "mInstance");
        reset("net.brilalor.vrbsqrt.helpers_package.VSSpeechHelper", "mInstance");
    }

    private static void reset(String className, String... fieldNames) throws Exception {
        Class<?> c = Class.forName(className);
        for (String fieldName : fieldNames) {
            Field f = c.getDeclaredField(fieldName);
            // The fields are not public. set(null, …) works only because they are static.
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
