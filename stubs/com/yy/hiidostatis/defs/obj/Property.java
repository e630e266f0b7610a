// Stand-in for the statistics SDK: the properties of an event.
package com.yy.hiidostatis.defs.obj;

import java.util.TreeMap;

public class Property {
    private final TreeMap<String, String> mValues = new TreeMap<>();

    public Property putString(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
