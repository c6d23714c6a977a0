/*
 * Writes text lines to a file, each followed by the platform line separator; if the file cannot be
 * opened, PutLine and Close do nothing.
 */
package obmeNix;

import java.io.FileWriter;
import java.io.IOException;

public class DashboardFile {
	private FileWriter fileWriter;
	private String lineSeparator;
	public DashboardFile(String fileName) {
		try {
			// Truncates any existing file of this name.
			fileWriter = new FileWriter(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		lineSeparator = System.getProperty("line.separator");
	}

	public void PutLine(String line) {
		if(fileWriter == null) return;
		try {
			fileWriter.write(line + lineSeparator);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void Close() {
		if(fileWriter == null) return;
		try {   // Close file
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
