// Stand-in for the server's "execute program": the first argument is the database file, the rest
// are the JPO's arguments.
import java.util.Arrays;

import matrix.db.Context;

public class ExecuteProgram {

	public static void main(String[] args) throws Exception {
		Context context = new Context(args[0]);
		String[] programArgs = Arrays.copyOfRange(args, 1, args.length);
		new VPLMJProductXCADDebug_mxJPO(context, programArgs).mxMain(context, programArgs);
	}
}
