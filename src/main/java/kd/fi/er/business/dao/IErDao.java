/*
 * Contract for running a select with filters and getting a DataSet back.
 */
package kd.fi.er.business.dao;

import kd.bos.algo.DataSet;
import kd.bos.orm.query.QFilter;

/**
 * 单据数据访问
 */
public interface IErDao {
    DataSet queryDataSet(String algoKey, String selectFields, QFilter[] filters);
}
