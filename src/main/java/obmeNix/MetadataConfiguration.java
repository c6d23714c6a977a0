package obmeNix;

/**
 * The contents of the metadata configuration file: how to reach the metadata database, and which
 * configuration to use in it.
 */
public class MetadataConfiguration {
	private String databaseDriver;
	private String connectionString;
	private String userName;
	private String password;
	private String configurationName;

	public MetadataConfiguration(String databaseDriver, String connectionString, String userName, String password, String configurationName) {
		this.databaseDriver = databaseDriver;
		this.connectionString = connectionString;
		this.userName = userName;
		this.password = password;
		this.configurationName = configurationName;
	}

	public String getDatabaseDriver() {
		return databaseDriver;
	}

	public String getConnectionString() {
		return connectionString;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getConfigurationName() {
		return configurationName;
	}
}
