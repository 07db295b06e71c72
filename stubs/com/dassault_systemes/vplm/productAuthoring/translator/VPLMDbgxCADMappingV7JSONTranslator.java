// Stand-in for the server library's translator: a JSON object keyed by each requested id, holding
// the parts of that id's table, which the tables list gives in the order of the ids.
package com.dassault_systemes.vplm.productAuthoring.translator;

import java.util.List;

import org.json.JSONObject;

public class VPLMDbgxCADMappingV7JSONTranslator {

	public static JSONObject translateMappingList(List tables, List<String> physicalIds) {
		return translate(tables, physicalIds, "mapping");
	}

	public static JSONObject translateMappingOperationList(List tables, List<String> physicalIds) {
		return translate(tables, physicalIds, "operations");
	}

	public static JSONObject translateMappingAndOperationList(List tables, List<String> physicalIds) {
		return translate(tables, physicalIds, "mapping", "operations");
	}

	private static JSONObject translate(List tables, List<String> physicalIds, String... parts) {
		JSONObject result = new JSONObject();
		for (int i = 0; i < physicalIds.size(); i++) {
			JSONObject table = (JSONObject) tables.get(i);
			JSONObject entry = new JSONObject();
			for (String part : parts)
				entry.put(part, table.getJSONArray(part));
			result.put(physicalIds.get(i), entry);
		}
		return result;
	}
}
