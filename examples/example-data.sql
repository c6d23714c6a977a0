-- The example's metadata rows, loaded after src/main/resources/metadata.sql.

insert into configurations values (1, 'example',
	'target/example/', 'target/example/', 'target/example/', 'target/example/', 'target/example/', 'target/example/',
	'Summary', 'group_', 'table_', 'chart_', 'wiki_', 'wikigroup_', 'wikisummary_',
	'http://localhost/dq', 'Data quality', 'webmaster@localhost', 'css/', 'html/', 'feed/', 'charts/', 'kpis/',
	120, 80, null, 'http://localhost/ticket/', 3600, 'png', 'svg', 'http://localhost/', 'dq-');

insert into connections values
	(1, 'example_data', 'org.postgresql.Driver', 'jdbc:postgresql://localhost:5432/obmenix_data', 'obmenix', 'obmenix'),
	(2, 'wrong_password', 'org.postgresql.Driver', 'jdbc:postgresql://localhost:5432/obmenix_data', 'obmenix', 'not the password');
