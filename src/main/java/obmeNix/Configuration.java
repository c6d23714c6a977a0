/*
 * Loads one named row of the configurations table into fields and exposes it through getters: file
 * locations, name prefixes, links, image types and chart sizes. Each constructor prepares a select
 * on the given connection, binds the name, reads only the first row, copies its columns into
 * fields and then closes the statement. The three-argument constructor can stop after the id and
 * the log and csv locations. Failures are printed, not thrown, so a missing row, a failed query
 * and a failed prepare all leave null strings and zero numbers. No field records whether a row was
 * found.
 */
package obmeNix;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Values are set once by a constructor; only the three wiki prefixes and the query file location
 * have setters.
 */
public class Configuration {
	/**
	 * Stays 0 when no row is read; it is set in profile mode as well as in full mode.
	 */
	private int configurationId;
	private String configurationName;
	private String htmlFileLocation;
	private String xmlFileLocation;
	private String svgFileLocation;
	private String logFileLocation;
	private String csvFileLocation;
	private String queryFileLocation;
	private String groupSummaryName;
	private String groupPrefix;
	private String dataTablePrefix;
	private String chartPrefix;
	private String wikiDetailPagePrefix;
	private String wikiGroupDetailPagePrefix;
	private String wikiGroupSummaryPagePrefix;
	private String linkToXmlnsDq;
	private String linkToDescription;
	private String emailOfWebMaster;
	private String linkToStylesheets;
	private String linkToHtml;
	private String linkToFeedDocumentation;
	private String linkToChartImages;
	private String linkToKpiImages;
	/**
	 * Width and height are 0 when no row is read, and also when the column is SQL NULL, because
	 * JDBC getInt returns 0 for NULL.
	 */
	private int chartThumbnailWidth;
	private int chartThumbnailHeight;
	private String linkToIssueTrackingNew;
	private String linkToIssueTrackingTicket;
	/**
	 * Also 0 when the row is missing or the column is NULL, for the same getInt reason.
	 */
	private int defaultTimeToLive;
	private String kpiImageType;
	private String chartImageType;
	private String linkToSelf;
	private String guidPrefix;
	/**
	 * Kept as given and returned by getConnection; this class closes only the statement it
	 * prepares on it, never the connection.
	 */
	private Connection connection;
	
	/**
	 * Loads every column. The name is stored before any query runs, so getConfigurationName
	 * returns the requested name even when no row matches.
	 */
	public Configuration(String configurationName, Connection connection) {
		PreparedStatement selectConfigurationStatement = null;
		ResultSet configurationResultSet = null;
		boolean configurationFound = false;
		
		this.configurationName = configurationName;
		this.connection = connection;
		
		try {
			// The column list must contain every label read by the getters below; a label that is
			// not selected makes that getter throw SQLException, which stops the copying at that
			// field.
			selectConfigurationStatement = connection.prepareStatement(
				"select id, html_file_location, xml_file_location, " +
				"svg_file_location, log_file_location, csv_file_location, " +
				"query_file_location, group_summary_name, group_prefix, " +
				"data_table_prefix, chart_prefix, wiki_detail_page_prefix, " +
				"wiki_group_detail_page_prefix, wiki_group_summary_page_prefix, link_to_xmlns_dq, " +
				"link_to_description, email_of_web_master, link_to_stylesheets, " +
				"link_to_html,link_to_feed_documentation, link_to_chart_images, " +
				"link_to_kpi_images, chart_thumbnail_width, chart_thumbnail_height," +
				" link_to_issue_tracking_new, link_to_issue_tracking_ticket, default_time_to_live, " +
				"kpi_image_type, chart_image_type, link_to_self, guid_prefix from " +
				"configurations where configuration_name = ?"
			);
		} catch (SQLException sqle) {
			System.out.println(sqle);
			// Returning here skips the close at the end, which has nothing to close because no
			// statement exists; every field keeps its default.
			return;
		}
		
		try {
			selectConfigurationStatement.setString(1, configurationName);
			configurationResultSet = selectConfigurationStatement.executeQuery();
		} catch (SQLException sqle) {
			// A failed query leaves configurationResultSet null; the found test below treats that
			// as no row, and control still reaches the close.
			System.out.println(sqle);
		}
		
		try {
			// next() moves to the first row. False means no configuration has this name, or the
			// query failed, and the fields below stay unset.
			configurationFound = configurationResultSet != null && configurationResultSet.next();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		if(configurationFound){
			// An SQLException part-way through stops the copying, so earlier fields keep their
			// values and later ones keep their defaults.
			try {
				configurationId 				= configurationResultSet.getInt("id");
				// new String throws NullPointerException when getString returns null for an SQL
				// NULL, and only SQLException is caught here, so every column copied this way must
				// be non-null in the row or the exception leaves the constructor.
				htmlFileLocation 				= new String(configurationResultSet.getString("html_file_location"));
				xmlFileLocation 				= new String(configurationResultSet.getString("xml_file_location"));
				svgFileLocation 				= new String(configurationResultSet.getString("svg_file_location"));
				logFileLocation 				= new String(configurationResultSet.getString("log_file_location"));
				csvFileLocation 				= new String(configurationResultSet.getString("csv_file_location"));
				queryFileLocation 				= new String(configurationResultSet.getString("query_file_location"));
				groupSummaryName 				= new String(configurationResultSet.getString("group_summary_name"));
				groupPrefix 					= new String(configurationResultSet.getString("group_prefix"));
				dataTablePrefix 				= new String(configurationResultSet.getString("data_table_prefix"));
				chartPrefix 					= new String(configurationResultSet.getString("chart_prefix"));
				wikiDetailPagePrefix 			= new String(configurationResultSet.getString("wiki_detail_page_prefix"));
				wikiGroupDetailPagePrefix 		= new String(configurationResultSet.getString("wiki_group_detail_page_prefix"));
				wikiGroupSummaryPagePrefix 		= new String(configurationResultSet.getString("wiki_group_summary_page_prefix"));
				linkToXmlnsDq 					= new String(configurationResultSet.getString("link_to_xmlns_dq"));
				linkToDescription 				= new String(configurationResultSet.getString("link_to_description"));
				emailOfWebMaster 				= new String(configurationResultSet.getString("email_of_web_master"));
				linkToStylesheets 				= new String(configurationResultSet.getString("link_to_stylesheets"));
				linkToHtml 						= new String(configurationResultSet.getString("link_to_html"));
				linkToFeedDocumentation 		= new String(configurationResultSet.getString("link_to_feed_documentation"));
				linkToChartImages 				= new String(configurationResultSet.getString("link_to_chart_images"));
				linkToKpiImages 				= new String(configurationResultSet.getString("link_to_kpi_images"));
				chartThumbnailWidth 			= configurationResultSet.getInt("chart_thumbnail_width");
				chartThumbnailHeight			= configurationResultSet.getInt("chart_thumbnail_height");
				// Assigned without the copy, so a NULL in this column gives a null field instead
				// of an exception.
				linkToIssueTrackingNew 			= configurationResultSet.getString("link_to_issue_tracking_new");
				linkToIssueTrackingTicket 		= new String(configurationResultSet.getString("link_to_issue_tracking_ticket"));
				defaultTimeToLive 				= configurationResultSet.getInt("default_time_to_live");
				kpiImageType 					= new String(configurationResultSet.getString("kpi_image_type"));
				chartImageType 					= new String(configurationResultSet.getString("chart_image_type"));
				linkToSelf 						= new String(configurationResultSet.getString("link_to_self"));
				guidPrefix 						= new String(configurationResultSet.getString("guid_prefix"));
	
			} catch (SQLException e) {
				e.printStackTrace();
			}		
		}

		try {
			// Under JDBC, closing a statement also closes its current result set, so every value
			// must be read before this line.
			selectConfigurationStatement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// If only profile is required then no need for complete details of configuration
	public Configuration(String configurationName, Connection connection, boolean profileOnly) {
		PreparedStatement selectConfigurationStatement = null;
		ResultSet configurationResultSet = null;
		boolean configurationFound = false;
		
		this.configurationName = configurationName;
		this.connection = connection;
		
		try {
			// Every column is selected even in profile mode, so a profile load still fails at
			// prepare or execute if any listed column is absent from the table.
			selectConfigurationStatement = connection.prepareStatement(
				"select id, html_file_location, xml_file_location, " +
				"svg_file_location, log_file_location, csv_file_location, " +
				"query_file_location, group_summary_name, group_prefix, " +
				"data_table_prefix, chart_prefix, wiki_detail_page_prefix, " +
				"wiki_group_detail_page_prefix, wiki_group_summary_page_prefix, link_to_xmlns_dq, " +
				"link_to_description, email_of_web_master, link_to_stylesheets, " +
				"link_to_html,link_to_feed_documentation, link_to_chart_images, " +
				"link_to_kpi_images, chart_thumbnail_width, chart_thumbnail_height," +
				" link_to_issue_tracking_new, link_to_issue_tracking_ticket, default_time_to_live, " +
				"kpi_image_type, chart_image_type, link_to_self, guid_prefix from " +
				"configurations where configuration_name = ?"
			);
		} catch (SQLException sqle) {
			System.out.println(sqle);
			// As in the first constructor, nothing exists to close, and every field keeps its
			// default.
			return;
		}
		
		try {
			selectConfigurationStatement.setString(1, configurationName);
			configurationResultSet = selectConfigurationStatement.executeQuery();
		} catch (SQLException sqle) {
			System.out.println(sqle);
		}
		
		try {
			// True only when the query ran and returned a row. When several rows share the name,
			// only the first is used, and without ORDER BY the database decides which row comes
			// first.
			configurationFound = configurationResultSet != null && configurationResultSet.next();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		if(configurationFound){
			// After a profile load, every getter except id, log and csv locations returns null or
			// 0.
			if(profileOnly) {
				try {
					configurationId 				= configurationResultSet.getInt("id");
					// The same NullPointerException rule applies: a NULL log or csv location
					// column escapes the constructor.
					logFileLocation 				= new String(configurationResultSet.getString("log_file_location"));
					csvFileLocation 				= new String(configurationResultSet.getString("csv_file_location"));
				} catch (SQLException e) {
					e.printStackTrace();
				}		
			} else {   // get everything
	
				try {
					configurationId 				= configurationResultSet.getInt("id");
					htmlFileLocation 				= new String(configurationResultSet.getString("html_file_location"));
					xmlFileLocation 				= new String(configurationResultSet.getString("xml_file_location"));
					svgFileLocation 				= new String(configurationResultSet.getString("svg_file_location"));
					logFileLocation 				= new String(configurationResultSet.getString("log_file_location"));
					csvFileLocation 				= new String(configurationResultSet.getString("csv_file_location"));
					queryFileLocation 				= new String(configurationResultSet.getString("query_file_location"));
					groupSummaryName 				= new String(configurationResultSet.getString("group_summary_name"));
					groupPrefix 					= new String(configurationResultSet.getString("group_prefix"));
					dataTablePrefix 				= new String(configurationResultSet.getString("data_table_prefix"));
					chartPrefix 					= new String(configurationResultSet.getString("chart_prefix"));
					wikiDetailPagePrefix 			= new String(configurationResultSet.getString("wiki_detail_page_prefix"));
					wikiGroupDetailPagePrefix 		= new String(configurationResultSet.getString("wiki_group_detail_page_prefix"));
					wikiGroupSummaryPagePrefix 		= new String(configurationResultSet.getString("wiki_group_summary_page_prefix"));
					linkToXmlnsDq 					= new String(configurationResultSet.getString("link_to_xmlns_dq"));
					linkToDescription 				= new String(configurationResultSet.getString("link_to_description"));
					emailOfWebMaster 				= new String(configurationResultSet.getString("email_of_web_master"));
					linkToStylesheets 				= new String(configurationResultSet.getString("link_to_stylesheets"));
					linkToHtml 						= new String(configurationResultSet.getString("link_to_html"));
					linkToFeedDocumentation 		= new String(configurationResultSet.getString("link_to_feed_documentation"));
					linkToChartImages 				= new String(configurationResultSet.getString("link_to_chart_images"));
					linkToKpiImages 				= new String(configurationResultSet.getString("link_to_kpi_images"));
					chartThumbnailWidth 			= configurationResultSet.getInt("chart_thumbnail_width");
					chartThumbnailHeight			= configurationResultSet.getInt("chart_thumbnail_height");
					linkToIssueTrackingNew 			= configurationResultSet.getString("link_to_issue_tracking_new");
					linkToIssueTrackingTicket 		= new String(configurationResultSet.getString("link_to_issue_tracking_ticket"));
					defaultTimeToLive 				= configurationResultSet.getInt("default_time_to_live");
					kpiImageType 					= new String(configurationResultSet.getString("kpi_image_type"));
					chartImageType 					= new String(configurationResultSet.getString("chart_image_type"));
					linkToSelf 						= new String(configurationResultSet.getString("link_to_self"));
					guidPrefix 						= new String(configurationResultSet.getString("guid_prefix"));
		
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
			}
		}

		try {
			selectConfigurationStatement.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public String getCsvFileLocation() {
		return csvFileLocation;
	}

	public String getChartPrefix() {
		return chartPrefix;
	}

	public String getDataTablePrefix() {
		return dataTablePrefix;
	}

	public String getGroupPrefix() {
		return groupPrefix;
	}

	public String getGroupSummaryName() {
		return groupSummaryName;
	}

	public int getConfigurationId() {
		return configurationId;
	}

	/**
	 * Returns the constructor argument, not a value read from the table.
	 */
	public String getConfigurationName() {
		return configurationName;
	}

	public String getWikiDetailPagePrefix() {
		return wikiDetailPagePrefix;
	}

	/**
	 * Changes this object only; nothing is written back to the configurations table.
	 */
	public void setWikiDetailPagePrefix(String wikiDetailPagePrefix) {
		this.wikiDetailPagePrefix = wikiDetailPagePrefix;
	}

	public String getWikiGroupDetailPagePrefix() {
		return wikiGroupDetailPagePrefix;
	}

	public void setWikiGroupDetailPagePrefix(String wikiGroupDetailPagePrefix) {
		this.wikiGroupDetailPagePrefix = wikiGroupDetailPagePrefix;
	}

	public String getWikiGroupSummaryPagePrefix() {
		return wikiGroupSummaryPagePrefix;
	}

	public void setWikiGroupSummaryPagePrefix(String wikiGroupSummaryPagePrefix) {
		this.wikiGroupSummaryPagePrefix = wikiGroupSummaryPagePrefix;
	}

	public String getChartImageType() {
		return chartImageType;
	}

	public int getChartThumbnailHeight() {
		return chartThumbnailHeight;
	}

	public int getChartThumbnailWidth() {
		return chartThumbnailWidth;
	}

	/**
	 * The same connection that was given to the constructor; the caller still owns it and must
	 * close it.
	 */
	public Connection getConnection() {
		return connection;
	}

	public int getDefaultTimeToLive() {
		return defaultTimeToLive;
	}

	public String getEmailOfWebMaster() {
		return emailOfWebMaster;
	}

	public String getGuidPrefix() {
		return guidPrefix;
	}

	public String getKpiImageType() {
		return kpiImageType;
	}

	public String getLinkToChartImages() {
		return linkToChartImages;
	}

	public String getLinkToDescription() {
		return linkToDescription;
	}

	public String getLinkToFeedDocumentation() {
		return linkToFeedDocumentation;
	}

	public String getLinkToHtml() {
		return linkToHtml;
	}

	public String getLinkToStylesheets() {
		return linkToStylesheets;
	}

	/**
	 * May be null even when a row was found, since this column is stored without the copy.
	 */
	public String getLinkToIssueTrackingNew() {
		return linkToIssueTrackingNew;
	}

	public String getLinkToIssueTrackingTicket() {
		return linkToIssueTrackingTicket;
	}

	public String getLinkToKpiImages() {
		return linkToKpiImages;
	}

	public String getLinkToSelf() {
		return linkToSelf;
	}

	public String getLinkToXmlnsDq() {
		return linkToXmlnsDq;
	}

	/**
	 * Set in both modes whenever a row is found; LogFile puts it in front of the log file name.
	 */
	public String getLogFileLocation() {
		return logFileLocation;
	}

	public String getSvgFileLocation() {
		return svgFileLocation;
	}

	public String getXmlFileLocation() {
		return xmlFileLocation;
	}

	public String getHtmlFileLocation() {
		return htmlFileLocation;
	}

	public String getQueryFileLocation() {
		return queryFileLocation;
	}

	/**
	 * Replaces the loaded value in memory only.
	 */
	public void setQueryFileLocation(String queryFileLocation) {
		this.queryFileLocation = queryFileLocation;
	}

}
