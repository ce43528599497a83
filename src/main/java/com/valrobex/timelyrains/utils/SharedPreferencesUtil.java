/*
 * Wraps SharedPreferences with reads and writes that choose the method by runtime type. Every
 * write uses apply(), so the value is in memory at once and reaches disk later. A value from
 * saveData must be read by getData with a default of the same type, because SharedPreferences
 * throws ClassCastException when the stored type differs. Objects from putObject are Base64
 * strings and are read back only through getObject.
 */
package com.valrobex.timelyrains.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's stored values. saveData/getData and putObject/getObject use one preferences file
 * (the one PsUtils and SharedUtils use too); saveOrUpdateAttribute/getAttributeByKey name their
 * own file.
 */
public class SharedPreferencesUtil {

    /**
     * Must match the name in PsUtils, or the two stop sharing values.
     */
    private static final String FILE_NAME = "config";

    /**
     * Stores data under key by its runtime type: String, Integer, Long, Float and Boolean as
     * themselves, anything else as its String form. null removes the key.
     */
    public static void saveData(Context context, String key, Object data) {
        // A type with no branch of its own falls to the else: the Double 2.5 is stored as the
        // String "2.5", and getData then returns that String, not a Double.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data == null) {
            editor.remove(key);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            editor.putString(key, data.toString());
        }
        // apply() returns at once and writes to disk in the background; a read right after it
        // already sees the new value.
        editor.apply();
    }

    /**
     * Reads key by the type of defValue, which is returned when the key is absent.
     */
    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        // A null default takes this branch and returns null when the key is absent.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    /**
     * Stores a Serializable object as Base64 text of its serialized form. null removes the key;
     * an object that cannot be serialized is not stored.
     */
    public static void putObject(Context context, String key, Object obj) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (obj == null) {
            editor.remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // A non-serializable object makes writeObject throw NotSerializableException, an
            // IOException caught below, and the key keeps its old value.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
            // Base64.DEFAULT adds line breaks, so getObject must decode with the same flag.
            editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            Log.e("SharedPreferencesUtil", "putObject " + key, e);
        }
    }

    /**
     * Reads back an object stored by putObject; defValue when the key is absent or unreadable.
     */
    public static Object getObject(Context context, String key, Object defValue) {
        String str = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (str == null) {
            return defValue;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed text; it is caught below
            // so defValue comes back.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Log.e("SharedPreferencesUtil", "getObject " + key, e);
            return defValue;
        }
    }

    /**
     * Stores a String value in the preferences file fileName.
     */
    public static void saveOrUpdateAttribute(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Reads key from the preferences file fileName. type 0 reads a String, "" when absent; any
     * other type returns the stored value as it is, null when absent.
     */
    public static Object getAttributeByKey(Context context, String fileName, String key, int type) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // An absent key gives "" here, never null.
        if (type == 0) {
            return sp.getString(key, "");
        }
        // getAll hands back the stored object with its own type, so the caller casts; an absent
        // key gives null.
        return sp.getAll().get(key);
    }
}
