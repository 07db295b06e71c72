// Stand-in for the server library's mapping table reader: each id's table is its object in the
// session's vault, with its "mapping" and "operations" lists.
package com.dassault_systemes.vplm.productAuthoring.creator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import matrix.db.Context;

public class VPLMDbgxCADMappingTableV7ListCreator {

	public static List<JSONObject> createXCADMappingTableV7List(List<String> physicalIds, Context context) throws Exception {
		List<JSONObject> tables = new ArrayList<JSONObject>();
		for (String physicalId : physicalIds) {
			JSONObject table = context.getObject(physicalId);
			if (table == null)
				throw new Exception("No object with physical id " + physicalId + " in the vault");
			tables.add(table);
		}
		return tables;
	}
}
