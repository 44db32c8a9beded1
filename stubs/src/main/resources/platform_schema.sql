-- Stand-in for the report platform (not the real one): its own tables (report metadata, links, operations).
CREATE TABLE rpt_filtercol (id BIGINT PRIMARY KEY, formid VARCHAR, kind VARCHAR, fieldname VARCHAR, caption VARCHAR,
    items VARCHAR, defaultvalue VARCHAR);
CREATE TABLE rpt_column (id BIGINT PRIMARY KEY, formid VARCHAR, fieldkey VARCHAR, caption VARCHAR, kind VARCHAR,
    entity VARCHAR, hyperlink BOOLEAN);
CREATE TABLE botp_tabledef (id BIGINT PRIMARY KEY, entitykey VARCHAR);
CREATE TABLE botp_link (id BIGINT PRIMARY KEY, stableid BIGINT, sbillid BIGINT, ttableid BIGINT, tbillid BIGINT);
CREATE TABLE bos_entityoperation (id BIGINT PRIMARY KEY, entity VARCHAR, operation VARCHAR, meta VARCHAR);
CREATE TABLE inv_cloud_invoice (serialno VARCHAR, orgid BIGINT, status VARCHAR);
