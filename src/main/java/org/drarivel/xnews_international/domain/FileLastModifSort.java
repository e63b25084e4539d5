/*
 * Comparator that orders files oldest first by last-modified time.
 */
package org.drarivel.xnews_international.domain;

import java.io.File;
import java.util.Comparator;

public class FileLastModifSort implements Comparator<File> {

	@Override
	public int compare(File f1, File f2) {
		
		long diff = f1.lastModified() - f2.lastModified();
		// Maps the long difference to 1, 0 or -1 rather than casting it to int.
		if (diff > 0) {
			return 1;
		} else if (diff == 0) {
			return 0;
		} else {
			return -1;
		}
	}

}
