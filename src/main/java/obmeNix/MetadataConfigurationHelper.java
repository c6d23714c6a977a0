package obmeNix;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Reads the metadata configuration file, a properties file with the keys databaseDriver,
 * connectionString, userName, password and configurationName.
 */
public class MetadataConfigurationHelper {

	public static MetadataConfiguration read(String metadataConfigurationFile) throws IOException {
		Properties properties = new Properties();
		try (FileInputStream input = new FileInputStream(metadataConfigurationFile)) {
			properties.load(input);
		} // try
		return new MetadataConfiguration(
			properties.getProperty("databaseDriver"),
			properties.getProperty("connectionString"),
			properties.getProperty("userName"),
			properties.getProperty("password"),
			properties.getProperty("configurationName")
		);
	}
}
