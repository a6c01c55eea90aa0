/*
 * Maps each cursor row to a new model object by reflection. For every row it creates the model
 * class through its no-argument constructor. It then copies columns into the fields marked
 * @BdDbColumn, walking the class and its superclasses. Columns are matched by field name and read
 * with the cursor getter that fits the field's type.
 */
package com.baidu.browser.core.database.utils;

import android.database.Cursor;

import com.baidu.browser.core.database.BdDbDataModel;
import com.baidu.browser.core.database.annotation.BdDbColumn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns query results into model objects: each @BdDbColumn field is read from the column of the
 * same name, by the field's Java type.
 */
public final class BdDbUtils {

    private BdDbUtils() {
    }

    public static List<? extends BdDbDataModel> convertCursorToList(Class<? extends BdDbDataModel> modelClass, Cursor cursor)
            throws ReflectiveOperationException {
        List<BdDbDataModel> list = new ArrayList<>();
        // A null cursor gives an empty list, never null.
        if (cursor == null) {
            return list;
        }
        // Starts from the cursor's current position, so rows it has already moved past are not
        // read; the cursor is not closed here.
        while (cursor.moveToNext()) {
            BdDbDataModel model = modelClass.getDeclaredConstructor().newInstance();
            // Superclass fields are included up to Object, so columns declared in a base model are
            // filled too.
            for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getAnnotation(BdDbColumn.class) == null) {
                        continue;
                    }
                    int index = cursor.getColumnIndex(field.getName());
                    // A missing column or an SQL NULL leaves the field as the constructor set it.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(model, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, cursor.getLong(index));
                    } else if (type == short.class || type == Short.class) {
                        field.set(model, cursor.getShort(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(model, cursor.getFloat(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(model, cursor.getDouble(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        // Booleans are stored as integers: 0 is false, any other value true.
                        field.set(model, cursor.getInt(index) != 0);
                    } else if (type == byte[].class) {
                        field.set(model, cursor.getBlob(index));
                    }
                }
            }
            list.add(model);
        }
        return list;
    }
}
