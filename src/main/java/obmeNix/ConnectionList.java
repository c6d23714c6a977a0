package obmeNix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Caches one open connection per entry of the connections metadata table, found by id or by name.
 * A cache miss reads the table, connects, and appends a new element; a miss that reads no row
 * returns null and appends nothing. Elements are never removed,
 * so later lookups return the stored connection without reconnecting.
 */
public class ConnectionList extends LinkedList<ConnectionElement> {

	private static final long serialVersionUID = 1L;
	private Connection metadataConnection;
	private LogFile logFile;
	
	public ConnectionList(Connection metadataConnection, LogFile logFile) {
		this.metadataConnection = metadataConnection;
		this.logFile = logFile;
	}

	/**
	 * Loads the driver class by name, then connects. Returns null when connecting fails. Failures
	 * are written to the log file, not thrown.
	 */
	private Connection LoadAndConnect(
		String 	driverClass,
		int 	connectionId,
		String 	connectionName,
		String 	connectionString,
		String 	userName,
		String 	password
	) {
		Connection connection = null;
		
		try {  // Load the driver for the new connection
			   Class.forName(driverClass);
		} catch (ClassNotFoundException cnfe) { 
			logFile.logMessage("Failed to load driver for "+connectionId+", "+connectionName+".  "+cnfe.toString());
		} // try
		
		try {  // Get a connection
			// Any driver class containing "microsoft.sqlserver" gets the connection string alone,
			// so its login must be part of that string. Other drivers are also given the user name
			// and password.
			if(driverClass.contains("microsoft.sqlserver")) {
				connection = DriverManager.getConnection(connectionString);
			} else {
				connection = DriverManager.getConnection(connectionString, userName, password);					
			}
		} catch (SQLException sqle) {
			// The connection string may carry credentials, so it is not logged
			logFile.logMessage("Failed to connect to "+connectionId+", "+connectionName+".  "+sqle.toString());
		} // try
		
		return connection;
	}

	public Connection getConnection(int connectionId) {
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		String connectionName = null;
		String driverClass = null;
		String connectionString = null;
		String userName = null;
		String password = null;

		// A cache hit returns the stored connection without touching the metadata table.
		for (ListIterator<ConnectionElement> connectionIterator = listIterator(); connectionIterator.hasNext();) {
			ConnectionElement connectionElement = connectionIterator.next();
			if(connectionElement.getConnectionID() == connectionId) {
				return connectionElement.getConnection();
			}
		} // for loop
		
		try {   // Not in list so we have to create a new connection element
			statement = metadataConnection.createStatement();
		} catch (SQLException sqle) {
			logFile.logMessage("Failed to create statement on metadata connection");
			return null;
		} // try
		
		try {  // Get other connection parameters from metadata
			// The id is an int, so concatenating it can only add digits to the SQL text.
			resultSet = statement.executeQuery(
					"select connection_name, " +
							"driver_class, "+
							"connection_string, "+
							"user_name, "+
							"password "+
					"from connections " +
					"where id = "+connectionId);
		} catch (SQLException sqle) {
			logFile.logMessage("Failed to select connection " + connectionId + " from metadata table CONNECTIONS.  " + sqle.toString());
		} // try
		
		if(resultSet != null) {
			try {
				// Only the first row with this id is used.
				resultSet.next();
				connectionName = new String(resultSet.getString("connection_name"));
				driverClass = new String(resultSet.getString("driver_class"));
				connectionString = new String(resultSet.getString("connection_string"));
				userName = new String(resultSet.getString("user_name"));
				password = new String(resultSet.getString("password"));			
			} catch (SQLException sqle) {
				logFile.logMessage("Failed to find connection " + connectionId + " in metadata table CONNECTIONS.  " + sqle.toString());
			} // try
		}
		
		try {   // Done with this statement
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} // try
		
		// No row was read, so there is nothing to connect to or to add
		if(driverClass == null) return null;
		// Load driver and connect and then add to list
		connection = this.LoadAndConnect(driverClass, connectionId, connectionName, connectionString, userName, password);
		// The element is appended whatever LoadAndConnect returned, so later lookups by this id or
		// name get that same result without a new attempt.
		ConnectionElement connectionElement = new ConnectionElement();	
		connectionElement.setConnectionID(connectionId);
		connectionElement.setConnectionName(connectionName);
		connectionElement.setConnection(connection);
		this.add(connectionElement);
		
		return connection;
	}


	public Connection getConnection(String connectionName) {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		int connectionId = -1;
		String driverClass = null;
		String connectionString = null;
		String userName = null;
		String password = null;

		for (ListIterator<ConnectionElement> connectionIterator = listIterator(); connectionIterator.hasNext();) {
			ConnectionElement connectionElement = connectionIterator.next();
			// Names compare case-insensitively here and through upper() in the query below, so
			// "Sales" and "SALES" resolve to one entry.
			if(connectionElement.getConnectionName().equalsIgnoreCase(connectionName)) {
				return connectionElement.getConnection();
			}
		} // for loop
		
		try {   // Not in list so we have to create a new connection element
			statement = metadataConnection.prepareStatement(
					"select id, "+
							"driver_class, "+
							"connection_string, "+
							"user_name, "+
							"password "+
					"from connections " +
					"where upper(connection_name) = upper(?)"
			);
		} catch (SQLException sqle) {
			logFile.logMessage("Failed to create statement on metadata connection");
			return null;
		} // try
		
		try {  // Get other connection parameters from metadata
			statement.setString(1, connectionName);
			resultSet = statement.executeQuery();
		} catch (SQLException sqle) {
			logFile.logMessage("Failed to select connection " + connectionName + " from metadata table CONNECTIONS.  " + sqle.toString());
		} // try
		
		if(resultSet != null) {
			try {
				resultSet.next();
				connectionId = resultSet.getInt("id");
				driverClass = new String(resultSet.getString("driver_class"));
				connectionString = new String(resultSet.getString("connection_string"));
				userName = new String(resultSet.getString("user_name"));
				password = new String(resultSet.getString("password"));			
			} catch (SQLException sqle) {
				logFile.logMessage("Failed to find connection " + connectionName + " in metadata table CONNECTIONS.  " + sqle.toString());
			} // try
		}
		
		try {   // Done with this statement
			statement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} // try
		
		// No row was read, so there is nothing to connect to or to add
		if(driverClass == null) return null;
		// Load driver and connect and then add to list
		connection = this.LoadAndConnect(driverClass, connectionId, connectionName, connectionString, userName, password);
		ConnectionElement connectionElement = new ConnectionElement();	
		connectionElement.setConnectionID(connectionId);
		// Stores the name as the caller spelled it, not as the table holds it.
		connectionElement.setConnectionName(connectionName);
		connectionElement.setConnection(connection);
		this.add(connectionElement);
		
		return connection;
	}
	
	/**
	 * Looks only in the cache. Returns -1 for a name that has not been connected yet, without
	 * querying the table.
	 */
	public int getConnectionId(String connectionName) {
		for (ListIterator<ConnectionElement> connectionIterator = listIterator(); connectionIterator.hasNext();) {
			ConnectionElement connectionElement = connectionIterator.next();
			if(connectionElement.getConnectionName().equalsIgnoreCase(connectionName)) {
				return connectionElement.getConnectionID();
			}
		} // for loop
		return -1;
		
	}

}
