import com.dassault_systemes.vplm.productAuthoring.creator.VPLMDbgxCADMappingTableV7ListCreator;
import com.dassault_systemes.vplm.productAuthoring.translator.VPLMDbgxCADMappingV7JSONTranslator;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import matrix.db.Context;

/**
 * Debug tool to retrieve xcad mapping table from VPLM
 *
 */

public class VPLMJProductXCADDebug_mxJPO {

	private boolean m_operationToUpdateXCAD=false; //-op
	private boolean m_printMappingTable = false; //-mappingtable
	private boolean m_searchWithPhysicalID = false; //-physicalid XXXX
	private boolean m_searchWithPLMExternal_ID = false; // -plmexternalid XXXX
	private boolean m_mergedSearch = false;
	private List<String> m_physicalIDList = null; //multiple -physicalid
	private List<String> m_plmExternalIdList = null; //multiple - plmexternalid
	final String VPLMContext = "ctx::VPLMAdmin.Admin.Default"; //context to select
	final String VPLMUserName = "User Agent";
	final String VPLMUserPwd = "";
	final String vault = "vplm";
	final String application = "VPLM";

	private String m_globalPath ="/root/Documents/";

	private void reinitParameters() {
		m_operationToUpdateXCAD = false;
		m_printMappingTable = false;
		m_searchWithPLMExternal_ID = false;
		m_searchWithPhysicalID = false;
		m_mergedSearch = false;

		m_physicalIDList = null;
		m_plmExternalIdList = null;
	}

	public VPLMJProductXCADDebug_mxJPO(Context context, String[] args) {
	}

	/**
	 * Read VPLMJProductXCADDebug args and initialize proper variables
	 * @param args :
	 * [-physicalid XXX]
	 * [-plmexternalid XXX]
	 * [-op]
	 * [-h]
	 * [-mappingtable]
	 * [-outputFile path_to_Folder for output file]
	 * @return true if parameters are valid
	 * @throws Exception
	 */
	private boolean scanArgs(String[] args ) throws Exception{
		boolean returnCode =true;
		reinitParameters();
		// Stays true until an id is given; without ids the syntax is printed
		boolean atLeastOneBypassCase = true;
		for(int index=0; index<args.length; index++) {
			// The flag must be followed by a value; a trailing -physicalid is ignored.
			if ("-physicalid".equals(args[index]) && (index+1 <args.length)) {
				index++;
				String value=args[index];
				if (m_physicalIDList == null)
					m_physicalIDList = new ArrayList<String>();
				// Comma-separated ids are added only if not already listed; a single id without a
				// comma is always appended.
				if (value.contains(",")) {
					String [] allPhysicalId = value.split(",");
					for (int k =0;k<allPhysicalId.length;k++) {
						if (!m_physicalIDList.contains(allPhysicalId[k]))
							m_physicalIDList.add(allPhysicalId[k]);
					}
				}
				else
					m_physicalIDList.add(value);
				atLeastOneBypassCase = false;
				m_searchWithPhysicalID = true;
			}
			else if ("-plmexternalid".equals(args[index]) && (index+1 <args.length)) {

				if (m_plmExternalIdList == null)
					m_plmExternalIdList = new ArrayList<String>();
				m_plmExternalIdList.add(args[++index]);
				atLeastOneBypassCase = false;
				m_searchWithPLMExternal_ID = true;
			}
			else if ("-mappingtable".equals(args[index])) {
				m_printMappingTable = true;
			}
			else if ("-op".equals(args[index])) {
				m_operationToUpdateXCAD = true;
			}
			else if ("-help".equals(args[index]) || "-h".equals(args[index])) {
				System.out.println("Syntax: VPLMJProductXCADDebug  [-physicalid referencePhysicalID]  [-op] [-mappingtable] [-outputFile file] [-h|-help]");
				returnCode = false;
			}

			// A plain if rather than else-if, so -outputFile is checked on every token; the value
			// is used as a raw prefix and needs its own trailing separator.
			if ("-outputFile".equals(args[index]) && (index+1 <args.length)) {
				index ++;
				m_globalPath=args[index];
			}
		}


		// Merged output is chosen only when ids were given, no help was asked and neither -op nor
		// -mappingtable is set.
		if (!atLeastOneBypassCase  && returnCode && (m_searchWithPLMExternal_ID || m_searchWithPhysicalID)) {
			if (!m_operationToUpdateXCAD && !m_printMappingTable)
				m_mergedSearch= true;
		}
		else if (atLeastOneBypassCase) {
			System.out.println("Syntax: VPLMJProductXCADDebug  [-physicalid referencePhysicalID]  [-op] [-mappingtable] [-outputFile file] [-h|-help]");
			returnCode = false;
		}



		return returnCode;
	}

	public void writeInFile(String data,String path) {
		List<String> lines = Arrays.asList(data);
		System.out.println(lines);
		Path file = Paths.get(path);
		try {
			// The file is written as UTF-8; an IOException is only printed, so mxMain still
			// returns 0.
			Files.write(file, lines, Charset.forName("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getCurrentDate() {
		// The timestamp in the name keeps repeated runs from writing to the same file.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy-hh-mm-ss-SS");
		Date date = new Date();
		return sdf.format(date);
	}

	public String buildFilePath(String suffix) {
		return m_globalPath+suffix+getCurrentDate()+".txt";
	}

	/**
	 * Entry point of the tool
	 * @param originalSessionContext session context, switched to the VPLM admin context
	 * @param args tool arguments
	 * @return 0
	 * @throws Exception
	 */
	public int mxMain(Context originalSessionContext, String[] args) throws Exception
	{

		// Help and missing ids also return 0.
		if (!scanArgs(args)) {
			return 0;
		}
		try {
			//Lock VPLM root context.
			originalSessionContext.resetRole(VPLMContext);
			originalSessionContext.resetContext(VPLMUserName, VPLMUserPwd, vault, application);
			// Only -physicalid searches produce output here; the lookup runs under the context
			// switched to just above.
			if (this.m_searchWithPhysicalID) {
				//Now from physicalid list, get mappings
				List mappingTables = VPLMDbgxCADMappingTableV7ListCreator
						.createXCADMappingTableV7List(m_physicalIDList, originalSessionContext);
				//Search XCAD from PhysicalID
				// The first matching mode wins: merged, then operations, then mapping table, so
				// -op with -mappingtable writes only operations.
				if (m_mergedSearch)
					writeInFile(
							VPLMDbgxCADMappingV7JSONTranslator
							.translateMappingAndOperationList(mappingTables, m_physicalIDList)
							.toString(1), buildFilePath("MappingAndOperationToUpdate"));
				else if (this.m_operationToUpdateXCAD)
					writeInFile(
							VPLMDbgxCADMappingV7JSONTranslator
							.translateMappingOperationList(mappingTables, m_physicalIDList)
							.toString(1), buildFilePath("OperationToUpdate"));
				else if (this.m_printMappingTable)
					writeInFile(
							VPLMDbgxCADMappingV7JSONTranslator
							.translateMappingList(mappingTables, m_physicalIDList)
							.toString(1), buildFilePath("MappingTable"));
			}
		}catch (Exception e) {
			e.printStackTrace(System.err);
			// Rethrown after logging so the caller still sees the failure.
			throw e;
		}
		return 0;
	}
}
