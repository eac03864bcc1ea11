package com.util.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

import coffee.frame.App;

import com.util.framework.AssetReader;

/**
 * Keeps objects as JSON files ("cache_" + key + ".json") in the app's files directory, one per
 * key, so they outlive the process. The key is a String or a Class (its name is used). Null as key
 * means the class of the object itself (save) or the asked type (get). When the key is a class and
 * the asked type is a collection, the key class is taken as its element type, e.g.
 * get(ArrayList.class, GoodsDetailsBean.class) reads the ArrayList&lt;GoodsDetailsBean&gt; saved
 * with save(list, GoodsDetailsBean.class). Other generic contents come back as Gson reads them
 * untyped: a map saved under a String key returns with String keys and Double numbers.
 */
public class CacheUtil {

	public static void save(Object object, Object key) {
		if (key == null) {
			key = object.getClass();
		}
		String json = new Gson().toJson(object);
		try {
			FileOutputStream out = new FileOutputStream(file(key));
			try {
				out.write(json.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The object saved under the key, or null when there is none or it cannot be read as type.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T get(Class<?> type, Object key) {
		if (key == null) {
			key = type;
		}
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		Type target = type;
		if (key instanceof Class && key != type && Collection.class.isAssignableFrom(type)) {
			target = TypeToken.getParameterized(type, (Class<?>) key).getType();
		}
		try {
			return (T) new Gson().fromJson(read(file), target);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The object saved for the given type and id, under the key "type name_id".
	 */
	public static <T> T get(Class<T> type, int id) {
		return get(type, type.getName() + "_" + id);
	}

	/**
	 * Removes what is saved under the key; the type names what was saved and only stands for the
	 * key when the key is null.
	 */
	public static void delete(Class<?> type, Object key) {
		if (key == null) {
			key = type;
		}
		file(key).delete();
	}

	private static File file(Object key) {
		String name = key instanceof Class ? ((Class<?>) key).getName() : String.valueOf(key);
		return new File(App.getInstance().getFilesDir(), "cache_" + name + ".json");
	}

	private static String read(File file) throws IOException {
		return AssetReader.readText(new FileInputStream(file));
	}
}
