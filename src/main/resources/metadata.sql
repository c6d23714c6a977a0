-- Metadata schema read by obmeNix.Configuration and obmeNix.ConnectionList.
-- Plain SQL for PostgreSQL and H2. Text columns that the classes wrap in new String are NOT NULL.

create table configurations (
	id integer primary key,
	configuration_name varchar(1000) not null,
	html_file_location varchar(1000) not null,
	xml_file_location varchar(1000) not null,
	svg_file_location varchar(1000) not null,
	log_file_location varchar(1000) not null,
	csv_file_location varchar(1000) not null,
	query_file_location varchar(1000) not null,
	group_summary_name varchar(1000) not null,
	group_prefix varchar(1000) not null,
	data_table_prefix varchar(1000) not null,
	chart_prefix varchar(1000) not null,
	wiki_detail_page_prefix varchar(1000) not null,
	wiki_group_detail_page_prefix varchar(1000) not null,
	wiki_group_summary_page_prefix varchar(1000) not null,
	link_to_xmlns_dq varchar(1000) not null,
	link_to_description varchar(1000) not null,
	email_of_web_master varchar(1000) not null,
	link_to_stylesheets varchar(1000) not null,
	link_to_html varchar(1000) not null,
	link_to_feed_documentation varchar(1000) not null,
	link_to_chart_images varchar(1000) not null,
	link_to_kpi_images varchar(1000) not null,
	chart_thumbnail_width integer,
	chart_thumbnail_height integer,
	link_to_issue_tracking_new varchar(1000),
	link_to_issue_tracking_ticket varchar(1000) not null,
	default_time_to_live integer,
	kpi_image_type varchar(1000) not null,
	chart_image_type varchar(1000) not null,
	link_to_self varchar(1000) not null,
	guid_prefix varchar(1000) not null
);

create table connections (
	id integer primary key,
	connection_name varchar(1000) not null,
	driver_class varchar(1000) not null,
	connection_string varchar(1000) not null,
	user_name varchar(1000) not null,
	password varchar(1000) not null
);
