/* Stand-in for the report platform (not the real one): a list of data objects (query rows or entry rows). */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
