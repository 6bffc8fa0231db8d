package com.fenrinor.dcide.db;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of Map interface whose key lookups ignore case. Keys are
 * stored as given; a lower-cased index maps each key to its stored form.
 */
public class CaseInsensitiveMap extends HashMap {

    private final Map keyIndex = new HashMap();

    @Override
    public boolean containsKey(Object key) {
        // key.toString() runs first, so a null key throws NullPointerException; an unknown key
        // finds nothing.
        return super.containsKey(keyIndex.get(key.toString().toLowerCase()));
    }

    @Override
    public Object get(Object key) {
        return super.get(keyIndex.get(key.toString().toLowerCase()));
    }

    @Override
    public Object put(Object key, Object value) {
        // Replaces any earlier spelling: put("Name") then put("NAME") keeps only "NAME" and
        // returns the first value.
        Object oldKey = keyIndex.put(key.toString().toLowerCase(), key);
        Object oldVal = super.remove(oldKey);
        super.put(key, value);
        return oldVal;
    }

    @Override
    public void putAll(Map m) {
        // Goes through put so every key is entered in keyIndex.
        for (Map.Entry entry : (Set<Map.Entry>) m.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Object remove(Object key) {
        return super.remove(keyIndex.remove(key.toString().toLowerCase()));
    }
}
