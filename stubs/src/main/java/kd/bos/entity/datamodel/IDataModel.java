/* Stand-in for the report platform (not the real one): the data model of a page. */
package kd.bos.entity.datamodel;

public interface IDataModel {
}
