/*
 * Test helper that resets static state by field name.
 */
package com.EvmeNex.Pay;

import java.lang.reflect.Field;

/** Robolectric keeps static fields from one test to the next: this clears one. */
class Statics {
    static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // Works on static reference fields only; an instance or primitive field throws.
        field.set(null, null);
    }
}
