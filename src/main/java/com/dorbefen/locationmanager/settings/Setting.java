/*
 * Holds one named configuration entry: a key, a numeric type code, a current value and the default
 * it started from, plus optional extra data, a label and persistent/overridden flags. Both
 * constructors go through initialize, so value and defaultValue always start as the same object.
 */
package com.dorbefen.locationmanager.settings;

public class Setting {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_INT = 2;
    public static final int TYPE_LONG = 3;
    public static final int TYPE_FLOAT = 4;
    public static final int TYPE_STRING = 5;
    public static final int TYPE_OBJECT = 6;

    public String key;
    /**
     * Meant to hold one of the TYPE_ constants above, but nothing checks that it does or that
     * value matches it.
     */
    public int type;
    public Object value;
    public Object defaultValue;

    public Object extra;

    public String label = null;

    public Boolean overridden = false;
    public Boolean persistent = false;

    public Setting(String k, int t, Object v) {
        initialize(k, t, v);
    }

    /**
     * A null persistent, readonly or extra leaves the field's default in place, while label is
     * assigned even when null. The readonly argument is stored in overridden.
     */
    public Setting(String k, int t, Object v, Object extra, String label, Boolean persistent, Boolean readonly) {
        initialize(k, t, v);
        this.label = label;

        if (persistent != null) {
            this.persistent = persistent;
        }

        if (readonly != null) {
            this.overridden = readonly;
        }

        if (extra != null) {
            this.extra = extra;
        }
    }

    private void initialize(String k, int t, Object v) {
        key = k;
        type = t;
        defaultValue = v;
        value = v;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Replaces only value; defaultValue keeps the object given at construction.
     */
    public void setValue(Object value) {
        this.value = value;
    }
}
