-- The product's tables the reports read (only the columns read), and the platform data they use.
CREATE TABLE bd_currency (id BIGINT PRIMARY KEY, number VARCHAR, name VARCHAR);
CREATE TABLE bos_org (id BIGINT PRIMARY KEY, number VARCHAR, name VARCHAR, parent BIGINT REFERENCES bos_org(id),
    iscompany BOOLEAN DEFAULT FALSE, isaccounting BOOLEAN DEFAULT FALSE, currency BIGINT REFERENCES bd_currency(id));
CREATE TABLE bos_user (id BIGINT PRIMARY KEY, number VARCHAR, name VARCHAR);
CREATE TABLE bos_user_entryentity (id BIGINT PRIMARY KEY, pid BIGINT, dpt BIGINT REFERENCES bos_org(id));
CREATE TABLE perm_userorg (id BIGINT AUTO_INCREMENT PRIMARY KEY, userid BIGINT, appid VARCHAR, entity VARCHAR, orgid BIGINT);
CREATE TABLE er_appparam (id BIGINT AUTO_INCREMENT PRIMARY KEY, appid VARCHAR, orgid BIGINT, paramkey VARCHAR, paramvalue VARCHAR);
CREATE TABLE er_stdconfig (id BIGINT AUTO_INCREMENT PRIMARY KEY, configkey VARCHAR, configvalue VARCHAR);
CREATE TABLE er_expenseitemedit (id BIGINT PRIMARY KEY, number VARCHAR, name VARCHAR, reimburseamountctlmethod VARCHAR);
CREATE TABLE er_reimburseamount (id BIGINT PRIMARY KEY, expenseitem BIGINT REFERENCES er_expenseitemedit(id),
    employee BIGINT REFERENCES bos_user(id), currency BIGINT REFERENCES bd_currency(id), dateyear INT, totalamount DECIMAL(19,2),
    costcompany BIGINT REFERENCES bos_org(id), company BIGINT REFERENCES bos_org(id), amounttype VARCHAR, month1 DECIMAL(19,2) DEFAULT 0, month2 DECIMAL(19,2) DEFAULT 0, month3 DECIMAL(19,2) DEFAULT 0, month4 DECIMAL(19,2) DEFAULT 0, month5 DECIMAL(19,2) DEFAULT 0, month6 DECIMAL(19,2) DEFAULT 0, month7 DECIMAL(19,2) DEFAULT 0, month8 DECIMAL(19,2) DEFAULT 0, month9 DECIMAL(19,2) DEFAULT 0, month10 DECIMAL(19,2) DEFAULT 0, month11 DECIMAL(19,2) DEFAULT 0, month12 DECIMAL(19,2) DEFAULT 0, 
    quarter1 DECIMAL(19,2), quarter2 DECIMAL(19,2), quarter3 DECIMAL(19,2), quarter4 DECIMAL(19,2));
CREATE TABLE er_reimctl_usedetail (id BIGINT AUTO_INCREMENT PRIMARY KEY, company BIGINT, employee BIGINT, dept BIGINT,
    currency BIGINT, expenseitem BIGINT, year INT, amount DECIMAL(19,2));
CREATE TABLE er_dept_reimctl (id BIGINT PRIMARY KEY, company BIGINT REFERENCES bos_org(id), dept BIGINT REFERENCES bos_org(id),
    currency BIGINT REFERENCES bd_currency(id), expenseitem BIGINT REFERENCES er_expenseitemedit(id), dateyear INT,
    totalamount DECIMAL(19,2), month1 DECIMAL(19,2) DEFAULT 0, month2 DECIMAL(19,2) DEFAULT 0, month3 DECIMAL(19,2) DEFAULT 0, month4 DECIMAL(19,2) DEFAULT 0, month5 DECIMAL(19,2) DEFAULT 0, month6 DECIMAL(19,2) DEFAULT 0, month7 DECIMAL(19,2) DEFAULT 0, month8 DECIMAL(19,2) DEFAULT 0, month9 DECIMAL(19,2) DEFAULT 0, month10 DECIMAL(19,2) DEFAULT 0, month11 DECIMAL(19,2) DEFAULT 0, month12 DECIMAL(19,2) DEFAULT 0);
CREATE VIEW er_dept_amount_query AS SELECT id, company, dept, currency, expenseitem, dateyear AS year,
    totalamount AS yeartotalamount, month1, month2, month3, month4, month5, month6, month7, month8, month9, month10, month11, month12 FROM er_dept_reimctl;
CREATE TABLE er_server (id BIGINT PRIMARY KEY, number VARCHAR, name VARCHAR);
CREATE TABLE er_allorderbill (id BIGINT PRIMARY KEY, sourcebookedid BIGINT REFERENCES bos_user(id),
    company BIGINT REFERENCES bos_org(id), expcommitcomnum BIGINT REFERENCES bos_org(id), server VARCHAR, operationtype VARCHAR,
    ordernum VARCHAR, happenddate TIMESTAMP, totalamount DECIMAL(19,2), currency BIGINT REFERENCES bd_currency(id),
    oabillnum VARCHAR, orderformid VARCHAR, isapprove VARCHAR, isreimburse VARCHAR, producttype VARCHAR);
CREATE TABLE er_vehiclebill (id BIGINT PRIMARY KEY, vehicletype VARCHAR, ordernum VARCHAR);
CREATE TABLE er_tripreqbill (id BIGINT PRIMARY KEY, billno VARCHAR, org BIGINT REFERENCES bos_org(id));
CREATE TABLE er_overtime_setting (id BIGINT PRIMARY KEY, isp VARCHAR, server BIGINT REFERENCES er_server(id),
    servicetype VARCHAR, remindday INT);
CREATE TABLE er_employee_loan_repay (id BIGINT, billno VARCHAR, billtype VARCHAR, reportformid VARCHAR,
    applier BIGINT REFERENCES bos_user(id), norepayamountori DECIMAL(19,2), clearamountori DECIMAL(19,2),
    repayamountori DECIMAL(19,2), head_paydate DATE);
CREATE TABLE er_dailyloanbill (id BIGINT PRIMARY KEY, billno VARCHAR);
CREATE TABLE er_invoiceinfo_rpt (id BIGINT, billno VARCHAR, billtype VARCHAR, billstatus VARCHAR,
    company BIGINT REFERENCES bos_org(id), costcompany BIGINT REFERENCES bos_org(id), invoiceno VARCHAR, invoicecode VARCHAR,
    invoicetype VARCHAR, voucherid VARCHAR, vouchercode VARCHAR, invociceentryid BIGINT);
CREATE TABLE er_dailyreimbursebill (id BIGINT PRIMARY KEY, billno VARCHAR, company BIGINT REFERENCES bos_org(id));
CREATE TABLE er_dailyreimbursebill_invoiceentry (id BIGINT PRIMARY KEY, pid BIGINT, invoiceno VARCHAR, invoicecode VARCHAR,
    serialno VARCHAR, invoicefrom VARCHAR);
CREATE TABLE er_invoicecloudcfg (id BIGINT AUTO_INCREMENT PRIMARY KEY, org BIGINT, invoiceorgid BIGINT);
CREATE TABLE er_invoicetype (id BIGINT PRIMARY KEY, number VARCHAR, name VARCHAR);
CREATE TABLE gl_voucher (id BIGINT PRIMARY KEY, sourcebill BIGINT, sourcebilltype VARCHAR);
