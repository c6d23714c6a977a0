/*
 * Writes timestamped messages to a log file named from the configuration's log location, a
 * caller-given root and the start time; the constructor writes Start as the first line.
 */
package obmeNix;

import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogFile {
	private FileWriter file;
	private String fileName;
	private Calendar today = Calendar.getInstance();
	private DateFormat longDateFormat;
	private DateFormat shortDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private String lineSeparator;

	// fileNameRoot has no spaces or .log extension
	public LogFile(Configuration configuration, String fileNameRoot){
		longDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
		// The parts are joined with no separator, so the log location must end with a path
		// separator. Two runs with the same root in the same second get the same name, and the
		// second one truncates the first file.
		fileName = configuration.getLogFileLocation() + fileNameRoot + shortDateFormat.format(today.getTime()) + ".log";
		try {
			file = new FileWriter(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		lineSeparator = System.getProperty("line.separator");
		logMessage("Start");
	}

	public void logMessage(String message){
		if(file == null) return;
		try {
			today = Calendar.getInstance();
			file.write(longDateFormat.format(today.getTime()) + " " + message + lineSeparator);
			// Flushed after every message so the log is on disk even if Close is never reached.
			file.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void Flush(){
		if(file == null) return;
		try {
			file.flush();
		} catch (IOException e) {
			System.out.println("Could not flush log file");
			e.printStackTrace();
		}
	}
	
	public void Close(){
		if(file == null) return;
		try {
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
