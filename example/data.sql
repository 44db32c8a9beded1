-- Sample data for the README example and the tests: two companies under a group, their departments,
-- three users, quotas, orders, loans and invoices. Dates and years are relative to today.
INSERT INTO bd_currency VALUES (1, 'CNY', '人民币'), (2, 'HKD', '港币');
INSERT INTO bos_org (id, number, name, parent, iscompany, isaccounting, currency) VALUES
    (100, 'G', '集团', NULL, TRUE, FALSE, 1), (1, 'HD', '华东公司', 100, TRUE, TRUE, 1), (2, 'HN', '华南公司', 100, TRUE, TRUE, 2),
    (11, 'HD01', '华东销售部', 1, FALSE, FALSE, NULL), (12, 'HD02', '华东财务部', 1, FALSE, FALSE, NULL),
    (21, 'HN01', '华南销售部', 2, FALSE, FALSE, NULL), (101, 'G01', '集团办公室', 100, FALSE, FALSE, NULL);
INSERT INTO bos_user VALUES (10, 'E010', '张三'), (11, 'E011', '李四'), (12, 'E012', '王五');
INSERT INTO bos_user_entryentity VALUES (1, 10, 11), (2, 11, 21), (3, 12, 101);
-- user 10 may see company 1 only in the personal quota report; user 11 sees all orgs
INSERT INTO perm_userorg (userid, appid, entity, orgid) VALUES (10, 'em', 'er_finance_amount_query', 1),
    (11, NULL, 'er_not_reimbursed_bill', 2);
INSERT INTO er_appparam (appid, orgid, paramkey, paramvalue) SELECT 'em', id, 'empquotaapplicablebill', 'er_dailyreimbursebill,er_tripreimbursebill' FROM bos_org WHERE iscompany;
INSERT INTO er_appparam (appid, orgid, paramkey, paramvalue) SELECT 'em', id, 'deptquotaapplicablebill', 'er_dailyreimbursebill' FROM bos_org WHERE iscompany;
INSERT INTO er_appparam (appid, orgid, paramkey, paramvalue) VALUES ('em', 1, 'personctlcurrency', '1'), ('em', 1, 'isusedmonthlyinvoiceentry', '1');
INSERT INTO er_expenseitemedit VALUES (1, 'FY01', '差旅费', '1'), (2, 'FY02', '招待费', '1');
INSERT INTO er_reimburseamount (id, expenseitem, employee, currency, dateyear, totalamount, costcompany, company, amounttype,
    month1, month2, month3, month4, month5, month6, month7, month8, month9, month10, month11, month12) VALUES
    (1, 1, 10, 1, EXTRACT(YEAR FROM CURRENT_DATE), 12000, 1, 1, '1', 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000),
    (2, 2, 10, 1, EXTRACT(YEAR FROM CURRENT_DATE), 6000, 1, 1, '1', 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500),
    (3, 1, 11, 2, EXTRACT(YEAR FROM CURRENT_DATE), 2400, 2, 2, '1', 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200),
    (4, 1, 10, 1, EXTRACT(YEAR FROM CURRENT_DATE) - 1, 1200, 1, 1, '1', 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100);
INSERT INTO er_reimctl_usedetail (company, employee, dept, currency, expenseitem, year, amount) VALUES
    (1, 10, 11, 1, 1, EXTRACT(YEAR FROM CURRENT_DATE), 800), (1, 10, 11, 1, 1, EXTRACT(YEAR FROM CURRENT_DATE), 200),
    (1, 10, 11, 1, 1, EXTRACT(YEAR FROM CURRENT_DATE) - 1, 50), (2, 11, 21, 2, 1, EXTRACT(YEAR FROM CURRENT_DATE), 300);
INSERT INTO er_dept_reimctl (id, company, dept, currency, expenseitem, dateyear, totalamount,
    month1, month2, month3, month4, month5, month6, month7, month8, month9, month10, month11, month12) VALUES
    (1, 1, 11, 1, 1, EXTRACT(YEAR FROM CURRENT_DATE), 24000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000),
    (2, 100, 101, 1, 2, EXTRACT(YEAR FROM CURRENT_DATE), 6000, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500);
-- orders: 1, 2 and 4 are not yet reimbursed; 3 approved, 5 a dropped vehicle type, 6 amount 0, 7 the placeholder, 8 reimbursed
INSERT INTO er_server VALUES (1, 'ctrip', '携程'), (2, 'didi', '滴滴');
INSERT INTO er_overtime_setting VALUES (1, '1', 1, 'plane', 30);
INSERT INTO er_tripreqbill VALUES (1, 'TR001', 1), (2, 'TR002', 2);
INSERT INTO er_vehiclebill VALUES (1, '1', 'O4'), (2, '3', 'O5');
INSERT INTO er_allorderbill (id, sourcebookedid, company, expcommitcomnum, server, operationtype, ordernum, happenddate, totalamount,
    currency, oabillnum, orderformid, isapprove, isreimburse, producttype) VALUES
    (1, 10, 1, 1, 'ctrip', 'plane', 'O1', DATEADD(DAY, -10, CURRENT_DATE), 1200, 1, 'TR001', 'er_planebill', '0', '0', '1'),
    (2, 10, 1, 1, 'ctrip', 'hotel', 'O2', DATEADD(DAY, -5, CURRENT_DATE), 800, 1, 'TR001', 'er_hotelbill', '0', '0', '1'),
    (3, 10, 1, 1, 'ctrip', 'plane', 'O3', DATEADD(DAY, -5, CURRENT_DATE), 900, 1, 'TR001', 'er_planebill', '1', '0', '1'),
    (4, 11, 2, 2, 'didi', 'car', 'O4', DATEADD(DAY, -3, CURRENT_DATE), 60, 2, 'TR002', 'er_vehiclebill', '0', '0', '1'),
    (5, 11, 2, 2, 'didi', 'car', 'O5', DATEADD(DAY, -3, CURRENT_DATE), 70, 2, 'TR002', 'er_vehiclebill', '0', '0', '1'),
    (6, 11, 2, 2, 'ctrip', 'hotel', 'O6', DATEADD(DAY, -3, CURRENT_DATE), 0, 2, 'TR002', 'er_hotelbill', '0', '0', '1'),
    (7, 11, 2, 2, 'ctrip', 'hotel', 'O7', DATEADD(DAY, -3, CURRENT_DATE), -1, 2, 'TR002', 'er_hotelbill', '0', '0', '1'),
    (8, 11, 2, 2, 'ctrip', 'plane', 'O8', DATEADD(DAY, -3, CURRENT_DATE), 500, 2, 'TR002', 'er_planebill', '0', '1', '1');
-- loans: JK001 has a reimbursement bill downstream; CS001 is repaid; JK002 has no id
INSERT INTO er_dailyloanbill VALUES (1, 'JK001');
INSERT INTO er_employee_loan_repay VALUES (1, 'JK001', '2', 'er_dailyloanbill', 10, 500, 300, 200, DATEADD(DAY, -40, CURRENT_DATE)),
    (2, 'TR002', '1', 'er_tripreqbill', 11, 0, 1000, 0, NULL), (NULL, 'JK002', '2', 'er_dailyloanbill', 11, 100, 0, 0, NULL);
INSERT INTO botp_tabledef VALUES (1001, 'er_dailyloanbill'), (1002, 'er_dailyreimbursebill'), (1003, 'er_repaymentbill');
INSERT INTO botp_link VALUES (1, 1001, 1, 1002, 5);
-- invoices: BX001 from the invoice cloud (company 1 has a cloud config), BX002 typed in by hand, BX003 of company 2
INSERT INTO er_invoicetype VALUES (1, '1', '增值税专用发票'), (2, '2', '增值税普通发票');
INSERT INTO er_dailyreimbursebill VALUES (5, 'BX001', 1), (6, 'BX002', 1), (7, 'BX003', 2);
INSERT INTO er_dailyreimbursebill_invoiceentry VALUES (1, 5, 'INV001', 'C01', 'SN001', '1'), (2, 6, 'INV002', 'C02', 'SN002', '0'),
    (3, 7, 'INV003', 'C03', 'SN003', '1');
INSERT INTO er_invoiceinfo_rpt VALUES (5, 'BX001', 'er_dailyreimbursebill', 'A', 1, 1, 'INV001', 'C01', '1', '7001', 'V001', 1),
    (6, 'BX002', 'er_dailyreimbursebill', 'E', 1, 1, 'INV002', 'C02', '2', '0', 'EAS01', 2),
    (7, 'BX003', 'er_dailyreimbursebill', 'D', 2, 2, 'INV003', 'C03', '1', NULL, NULL, 3);
INSERT INTO er_invoicecloudcfg (org, invoiceorgid) VALUES (1, 1);
INSERT INTO inv_cloud_invoice VALUES ('SN001', 1, '2');
INSERT INTO gl_voucher VALUES (7001, 5, 'er_dailyreimbursebill');
INSERT INTO bos_entityoperation VALUES (1, 'er_invoiceinforptbill', 'importdata', '{"parameter":{"templateType":"import"}}');
-- report metadata: filter columns (kind common|org|scheme) and report columns (kind text|combo|basedata|hyperlink)
INSERT INTO rpt_filtercol VALUES (1, 'er_employee_amount_query', 'common', 'dateyear_filter', '年份', NULL, NULL),
    (2, 'er_employee_amount_query', 'org', 'company_filter', '公司', NULL, NULL),
    (3, 'er_employee_amount_query', 'common', 'employee_filter', '员工', NULL, NULL),
    (4, 'er_employee_amount_query', 'common', 'expenseitem_filter', '费用项目', NULL, NULL),
    (11, 'er_dept_amount_query', 'common', 'dateyear_filter', '年份', NULL, NULL),
    (12, 'er_dept_amount_query', 'org', 'company_filter', '公司', NULL, NULL),
    (13, 'er_dept_amount_query', 'org', 'dept_filter', '部门', NULL, NULL),
    (21, 'er_not_reimbursed_bill', 'org', 'company.id', '公司', NULL, NULL),
    (22, 'er_not_reimbursed_bill', 'common', 'filter_sourcebookedname', '预订人', NULL, NULL),
    (23, 'er_not_reimbursed_bill', 'common', 'filter_orgcol.name', '申请单组织', NULL, NULL),
    (31, 'er_employee_loan_repay', 'common', 'currencytype', '币别', NULL, NULL),
    (32, 'er_employee_loan_repay', 'common', 'parambilltype', '单据类型', '1:出差申请单;2:借款单', NULL),
    (33, 'er_employee_loan_repay', 'org', 'paramcompany', '公司', NULL, NULL),
    (34, 'er_employee_loan_repay', 'org', 'costcompanyfilter', '费用承担公司', NULL, NULL),
    (35, 'er_employee_loan_repay', 'common', 'applier', '申请人', NULL, NULL),
    (36, 'er_employee_loan_repay', 'scheme', 'pcurrency', '币种', NULL, NULL),
    (37, 'er_employee_loan_repay', 'scheme', 'paramstatus', '单据状态', NULL, NULL),
    (38, 'er_employee_loan_repay', 'scheme', 'paramdate', '申请日期', NULL, NULL),
    (41, 'er_invoiceinfo_rpt', 'common', 'custombillstatus', '单据状态', 'A:暂存;D:审核不通过;E:审核通过;F:已付款;G:已关闭;H:废弃;I:部分付款', NULL),
    (42, 'er_invoiceinfo_rpt', 'org', 'customcostcompany', '费用承担公司', NULL, NULL),
    (43, 'er_invoiceinfo_rpt', 'common', 'custominvoicetype', '发票类型', NULL, NULL),
    (44, 'er_invoiceinfo_rpt', 'common', 'custominvoicedate', '开票日期', NULL, NULL);
INSERT INTO rpt_column (id, formid, fieldkey, caption, kind, entity, hyperlink) VALUES
    (1, 'er_employee_amount_query', 'company', '公司', 'basedata', 'bos_org', FALSE),
    (2, 'er_employee_amount_query', 'costcompany', '费用承担公司', 'basedata', 'bos_org', FALSE),
    (3, 'er_employee_amount_query', 'employee', '员工', 'basedata', 'bos_user', FALSE),
    (4, 'er_employee_amount_query', 'expenseitem', '费用项目', 'basedata', 'er_expenseitemedit', FALSE),
    (5, 'er_employee_amount_query', 'currency', '币别', 'basedata', 'bd_currency', FALSE),
    (6, 'er_employee_amount_query', 'year', '年份', 'text', NULL, FALSE),
    (7, 'er_employee_amount_query', 'yeartotalamount', '年度额度', 'hyperlink', NULL, TRUE),
    (8, 'er_employee_amount_query', 'thisyearusedamount', '本年已用', 'hyperlink', NULL, TRUE),
    (9, 'er_employee_amount_query', 'thistermbalanceamount', '本期余额', 'hyperlink', NULL, TRUE),
    (11, 'er_dept_amount_query', 'company', '公司', 'basedata', 'bos_org', FALSE),
    (12, 'er_dept_amount_query', 'dept', '部门', 'basedata', 'bos_org', FALSE),
    (13, 'er_dept_amount_query', 'expenseitem', '费用项目', 'basedata', 'er_expenseitemedit', FALSE),
    (14, 'er_dept_amount_query', 'currency', '币别', 'basedata', 'bd_currency', FALSE),
    (15, 'er_dept_amount_query', 'year', '年份', 'text', NULL, FALSE),
    (16, 'er_dept_amount_query', 'yeartotalamount', '年度额度', 'hyperlink', NULL, TRUE),
    (17, 'er_dept_amount_query', 'thisyearusedamount', '本年已用', 'hyperlink', NULL, TRUE),
    (18, 'er_dept_amount_query', 'thistermbalanceamount', '本期余额', 'hyperlink', NULL, TRUE),
    (21, 'er_not_reimbursed_bill', 'sourcebookedname', '预订人', 'text', NULL, FALSE),
    (22, 'er_not_reimbursed_bill', 'companycol', '公司', 'basedata', 'bos_org', FALSE),
    (23, 'er_not_reimbursed_bill', 'ordernum', '订单号', 'text', NULL, FALSE),
    (24, 'er_not_reimbursed_bill', 'totalamount', '金额', 'text', NULL, FALSE),
    (25, 'er_not_reimbursed_bill', 'oabillnum', '申请单号', 'text', NULL, FALSE),
    (26, 'er_not_reimbursed_bill', 'orgcolname', '申请单组织', 'text', NULL, FALSE),
    (27, 'er_not_reimbursed_bill', 'billaging', '账龄(天)', 'text', NULL, FALSE),
    (28, 'er_not_reimbursed_bill', 'expireflag', '超期', 'text', NULL, FALSE),
    (29, 'er_not_reimbursed_bill', 'summarytype', '汇总类型', 'text', NULL, FALSE),
    (31, 'er_employee_loan_repay', 'billno', '单据编号', 'hyperlink', NULL, TRUE),
    (32, 'er_employee_loan_repay', 'applier', '申请人', 'basedata', 'bos_user', FALSE),
    (33, 'er_employee_loan_repay', 'norepayamountori', '未还金额', 'text', NULL, FALSE),
    (34, 'er_employee_loan_repay', 'clearamountori', '冲销金额', 'hyperlink', NULL, TRUE),
    (35, 'er_employee_loan_repay', 'repayamountori', '还款金额', 'hyperlink', NULL, TRUE),
    (36, 'er_employee_loan_repay', 'loandays', '借款天数', 'text', NULL, FALSE),
    (41, 'er_invoiceinfo_rpt', 'billno', '单据编号', 'hyperlink', NULL, TRUE),
    (42, 'er_invoiceinfo_rpt', 'billstatus', '单据状态', 'text', NULL, FALSE),
    (43, 'er_invoiceinfo_rpt', 'costcompany', '费用承担公司', 'basedata', 'bos_org', FALSE),
    (44, 'er_invoiceinfo_rpt', 'invoiceno', '发票号码', 'hyperlink', NULL, TRUE),
    (45, 'er_invoiceinfo_rpt', 'invoicetype', '发票类型', 'combo', NULL, FALSE),
    (46, 'er_invoiceinfo_rpt', 'vouchercode', '凭证号', 'hyperlink', NULL, TRUE),
    (47, 'er_invoiceinfo_rpt', 'invociceentryid', '发票分录', 'text', NULL, FALSE),
    (48, 'er_invoiceinfo_rpt', 'company', '公司', 'basedata', 'bos_org', FALSE);
INSERT INTO rpt_filtercol SELECT id + 100, 'er_finance_amount_query', kind, fieldname, caption, items, defaultvalue FROM rpt_filtercol WHERE formid = 'er_employee_amount_query';
INSERT INTO rpt_column SELECT id + 100, 'er_finance_amount_query', fieldkey, caption, kind, entity, hyperlink FROM rpt_column WHERE formid = 'er_employee_amount_query';
