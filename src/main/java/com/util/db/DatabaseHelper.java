package com.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.util.db.annotation.AutoIncrement;
import com.util.db.annotation.Id;
import com.util.db.annotation.Table;
import com.util.db.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import coffee.frame.App;

/**
 * Stores beans in the app's SQLite database, one table per class. The table is named by
 * {@link Table} (else the simple class name) and gets a column per field of a number, boolean or
 * String type, except static and {@link Transient} fields. The key is the {@link Id} field's
 * column, numbered by the database unless {@link AutoIncrement} is false; a class without an Id
 * field gets its own "_id" key column numbered by the database. A table is created the first time
 * a bean of its class is inserted, read, updated or deleted here.
 */
public class DatabaseHelper {

	private static final String DB_NAME = "app.db";
	private static final int DB_VERSION = 1;
	private static final String DEFAULT_KEY = "_id";

	private static SQLiteOpenHelper openHelper;

	private final SQLiteDatabase db;
	private boolean closed;

	public DatabaseHelper(boolean writable) {
		synchronized (DatabaseHelper.class) {
			SQLiteOpenHelper helper = getOpenHelper();
			db = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
			db.acquireReference();
		}
	}

	private static synchronized SQLiteOpenHelper getOpenHelper() {
		if (openHelper == null) {
			openHelper = new SQLiteOpenHelper(App.getInstance(), DB_NAME, null, DB_VERSION) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return openHelper;
	}

	/**
	 * Adds the bean as a new row; returns the row id, -1 when the insert failed.
	 */
	public long insert(Object bean) {
		Class<?> type = bean.getClass();
		createTable(type);
		return db.insert(tableName(type), null, toValues(bean, !isAutoKey(type)));
	}

	/**
	 * Deletes the rows with the given keys, or every row of the class's table when no key is given.
	 */
	public void deleteByIds(Class<?> type, int... ids) {
		createTable(type);
		if (ids.length == 0) {
			db.delete(tableName(type), null, null);
			return;
		}
		for (int id : ids) {
			db.delete(tableName(type), keyColumn(type) + " = ?", new String[] { String.valueOf(id) });
		}
	}

	/**
	 * Runs one SQL statement; values for its "?" marks follow in order.
	 */
	public void execSql(String sql, Object... bindArgs) {
		db.execSQL(sql, bindArgs);
	}

	/**
	 * Every row of the class's table as beans, in key order.
	 */
	public <T> List<T> findAll(Class<T> type) {
		createTable(type);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(tableName(type), null, null, null, null, null, keyColumn(type));
		try {
			while (cursor.moveToNext()) {
				list.add(fromCursor(type, cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Writes the bean's stored fields over the row with its key.
	 */
	public void update(Object bean) {
		Class<?> type = bean.getClass();
		createTable(type);
		Field idField = idField(type);
		db.update(tableName(type), toValues(bean, false), keyColumn(type) + " = ?",
				new String[] { String.valueOf(get(idField, bean)) });
	}

	public void close() {
		synchronized (DatabaseHelper.class) {
			if (!closed) {
				closed = true;
				db.close();
			}
		}
	}

	private void createTable(Class<?> type) {
		StringBuilder sql = new StringBuilder("create table if not exists ").append(tableName(type)).append(" (");
		Field idField = idField(type);
		if (idField == null) {
			sql.append(DEFAULT_KEY).append(" integer primary key autoincrement");
		} else {
			sql.append(keyColumn(type)).append(" integer primary key").append(isAutoKey(type) ? " autoincrement" : "");
		}
		for (Field field : columns(type)) {
			if (field != idField) {
				sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
			}
		}
		db.execSQL(sql.append(')').toString());
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getSimpleName();
	}

	private static Field idField(Class<?> type) {
		for (Field field : columns(type)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field;
			}
		}
		return null;
	}

	private static String keyColumn(Class<?> type) {
		Field idField = idField(type);
		return idField == null ? DEFAULT_KEY : idField.getAnnotation(Id.class).column();
	}

	private static boolean isAutoKey(Class<?> type) {
		Field idField = idField(type);
		if (idField == null) {
			return true;
		}
		AutoIncrement auto = idField.getAnnotation(AutoIncrement.class);
		return auto == null || auto.value();
	}

	private static String columnName(Field field) {
		Id id = field.getAnnotation(Id.class);
		return id != null ? id.column() : field.getName();
	}

	/** the stored fields: not static, not Transient, of a type with an SQL column type */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Transient.class)
					|| field.isSynthetic() || sqlType(field.getType()) == null) {
				continue;
			}
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	private static String sqlType(Class<?> c) {
		if (c == int.class || c == long.class || c == short.class || c == byte.class || c == boolean.class
				|| c == Integer.class || c == Long.class || c == Short.class || c == Byte.class || c == Boolean.class) {
			return "integer";
		}
		if (c == float.class || c == double.class || c == Float.class || c == Double.class) {
			return "real";
		}
		if (c == String.class) {
			return "text";
		}
		return null;
	}

	private static ContentValues toValues(Object bean, boolean withKey) {
		ContentValues values = new ContentValues();
		for (Field field : columns(bean.getClass())) {
			if (!withKey && field.isAnnotationPresent(Id.class)) {
				continue;
			}
			Object value = get(field, bean);
			String column = columnName(field);
			if (value == null) {
				values.putNull(column);
			} else if (value instanceof Boolean) {
				values.put(column, (Boolean) value ? 1 : 0);
			} else if (value instanceof Number && sqlType(field.getType()).equals("real")) {
				values.put(column, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(column, ((Number) value).longValue());
			} else {
				values.put(column, value.toString());
			}
		}
		return values;
	}

	private static <T> T fromCursor(Class<T> type, Cursor cursor) {
		try {
			java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T bean = constructor.newInstance();
			for (Field field : columns(type)) {
				int index = cursor.getColumnIndex(columnName(field));
				if (index < 0 || (cursor.isNull(index) && !field.getType().isPrimitive())) {
					continue;
				}
				Class<?> c = field.getType();
				if (c == int.class || c == Integer.class) {
					field.set(bean, cursor.getInt(index));
				} else if (c == long.class || c == Long.class) {
					field.set(bean, cursor.getLong(index));
				} else if (c == short.class || c == Short.class) {
					field.set(bean, cursor.getShort(index));
				} else if (c == byte.class || c == Byte.class) {
					field.set(bean, (byte) cursor.getInt(index));
				} else if (c == boolean.class || c == Boolean.class) {
					field.set(bean, cursor.getInt(index) != 0);
				} else if (c == float.class || c == Float.class) {
					field.set(bean, cursor.getFloat(index));
				} else if (c == double.class || c == Double.class) {
					field.set(bean, cursor.getDouble(index));
				} else {
					field.set(bean, cursor.getString(index));
				}
			}
			return bean;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + type.getName(), e);
		}
	}

	private static Object get(Field field, Object bean) {
		try {
			return field.get(bean);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
