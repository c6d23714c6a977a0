import java.io.File;
import java.sql.Connection;

import obmeNix.Configuration;
import obmeNix.ConnectionList;
import obmeNix.DashboardFile;
import obmeNix.DatabaseLogin;
import obmeNix.LogFile;

/**
 * Does what a dashboard generator does with obmeNix: logs in with the metadata configuration file
 * named by the first argument, opens the data connection named by each further argument, and
 * writes a dashboard file that tells, a line per name, its id and whether it connected.
 */
public class Example {

	public static void main(String[] args) {
		DatabaseLogin login = new DatabaseLogin(args[0]);
		Configuration profile = new Configuration(login.getConfigurationName(), login.getConnection(), true);
		Configuration configuration = new Configuration(login.getConfigurationName(), login.getConnection());
		new File(profile.getLogFileLocation()).mkdirs();
		new File(configuration.getHtmlFileLocation()).mkdirs();
		LogFile logFile = new LogFile(profile, "example");
		ConnectionList connectionList = new ConnectionList(login.getConnection(), logFile);
		DashboardFile dashboard = new DashboardFile(configuration.getHtmlFileLocation() + "dashboard.txt");

		for (int i = 1; i < args.length; i++) {
			Connection connection = connectionList.getConnection(args[i]);
			dashboard.PutLine(args[i] + ", id " + connectionList.getConnectionId(args[i]) + ": " + (connection == null ? "not connected" : "connected"));
		} // for loop

		dashboard.Close();
		logFile.Close();
		login.disconnect();
	}
}
