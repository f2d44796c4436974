package com.velrirel.dday.helper;

import java.io.File;

/**
 * Makes the local folders that the app writes to, such as the database folder.
 */
public class FileManager {

	/**
	 * Makes the folder and any missing parents; true when the folder exists afterwards.
	 */
	public boolean createFolder(String path) {
		File folder = new File(path);
		// mkdirs returns false when the folder already exists, so the isDirectory check must come
		// first or an existing folder would report failure.
		return folder.isDirectory() || folder.mkdirs();
	}
}
