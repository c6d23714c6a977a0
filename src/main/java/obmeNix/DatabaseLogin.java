/*
 * Opens the metadata database connection from settings read out of a configuration file and keeps
 * the configuration name found there. The constructor reads the file, loads the driver class and
 * then connects; any failure is printed and leaves the connection null, which getStateConnected
 * reports as false.
 */
package obmeNix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DatabaseLogin {
	private Connection connection;
	private boolean stateConnected = false;
	private String databaseDriver;
	private String connectionString;
	private String userName;
	private String password;
	private String configurationName;
	private MetadataConfiguration metadataConfiguration;
	
	public DatabaseLogin(String metadataConfigurationFile) {
		// Read metadata configuration file
		try {
			metadataConfiguration = MetadataConfigurationHelper.read(metadataConfigurationFile);
		} catch (Exception e1) {
			e1.printStackTrace();
			// Returning here leaves every field null and stateConnected false.
			return;
		}
		databaseDriver = new String(metadataConfiguration.getDatabaseDriver());
		connectionString = new String(metadataConfiguration.getConnectionString());
		userName = new String(metadataConfiguration.getUserName());
		password = new String(metadataConfiguration.getPassword());
		configurationName = new String(metadataConfiguration.getConfigurationName());
		// Load the database driver
		try {
			System.out.println("Trying to connect with driver class: " + databaseDriver);
			Class.forName(databaseDriver);
		} catch (java.lang.ClassNotFoundException cnfe) { 
			System.out.println("Failed to load driver " + databaseDriver + ".  " + cnfe.toString());
		} // try

		// Log in to database
		try {
			// For a SQL Server driver class, only the connection string is passed, so any
			// credentials must be inside it; the user name and password are not used.
			if(this.databaseDriver.contains("microsoft.sqlserver")) {
				System.out.println("Microsoft SQL Server connection");
				connection = DriverManager.getConnection(this.connectionString);
			}
			else {
				System.out.println("Connection to a database other than Microsoft SQL Server");
				connection = DriverManager.getConnection(this.connectionString, this.userName, this.password);
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} // try
  		stateConnected = connection != null;
	}
	
	public Connection getConnection() {
		return connection;
	}

	public boolean getStateConnected() {
		return stateConnected;
	}

	/**
	 * Does not clear stateConnected, so getStateConnected still returns true after this call.
	 */
	public void disconnect() {
		if(connection == null) return;
		try {
			connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public String getConfigurationName() {
		return configurationName;
	}
}
