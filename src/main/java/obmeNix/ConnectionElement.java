package obmeNix;

import java.sql.Connection;

/**
 * One entry of ConnectionList: the id and name of a row of the connections metadata table, with
 * the connection opened for it, which is null when connecting failed.
 */
public class ConnectionElement {
	private int connectionID;
	private String connectionName;
	private Connection connection;

	public int getConnectionID() {
		return connectionID;
	}

	public void setConnectionID(int connectionID) {
		this.connectionID = connectionID;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}
}
