package selbetix.fileutils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies files.
 * 
 */
public class Copier {

	/**
	 * Copies a regular file's bytes to the target, replacing it.
	 * 
	 * @param source
	 *            The file to copy.
	 * @param target
	 *            The copy; an existing file is overwritten.
	 * @throws IOException
	 *             If the source is missing or no regular file, or the copy
	 *             fails.
	 */
	public void copy(File source, File target) throws IOException {
		if (!source.isFile())
			throw new IOException("Not a regular file: " + source);
		Files.copy(source.toPath(), target.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}
}
