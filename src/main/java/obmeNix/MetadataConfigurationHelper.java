package obmeNix;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Reads the metadata configuration file, a properties file with the keys databaseDriver,
 * connectionString, userName, password and configurationName. A missing key is an IOException.
 */
public class MetadataConfigurationHelper {

	public static MetadataConfiguration read(String metadataConfigurationFile) throws IOException {
		Properties properties = new Properties();
		try (FileInputStream input = new FileInputStream(metadataConfigurationFile)) {
			properties.load(input);
		} // try
		for (String key : new String[] {"databaseDriver", "connectionString", "userName", "password", "configurationName"}) {
			if(properties.getProperty(key) == null) {
				throw new IOException("No " + key + " in " + metadataConfigurationFile);
			}
		} // for loop
		return new MetadataConfiguration(
			properties.getProperty("databaseDriver"),
			properties.getProperty("connectionString"),
			properties.getProperty("userName"),
			properties.getProperty("password"),
			properties.getProperty("configurationName")
		);
	}
}
