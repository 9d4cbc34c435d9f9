package com.quanotix.utils;

import com.quanotix.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件读写 (serialized objects under the app's files folder).
 */
public class FileUtils {

	public static String ROOTPATH = BaseApplication.getInstance().getFilesDir()
			.getPath();

	/**
	 * Writes the object to path, making its folder when needed.
	 * 
	 * @return whether it was written
	 */
	public static boolean saveFile(Object obj, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(obj);
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The object saved at path, or null when there is none or it cannot be read.
	 */
	public static Object readObjectFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
