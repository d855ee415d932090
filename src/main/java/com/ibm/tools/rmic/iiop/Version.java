package com.ibm.tools.rmic.iiop;

public class Version {
	public static final String PROJECT_NAME = "IBM Compiler for RMI over IIOP" ;
	public static final String BUILD = getBuildId() ;
	/**
	 * Must stay below BUILD, because static fields initialize in textual order.
	 */
	public static final String FULL = PROJECT_NAME + " build " + BUILD ;

	//
	// runtimeVersionMajor is used to detect an incompatible
	// version of tools and runtime
	//

	private static String runtimeBuildLevel;
	private static short runtimeVersionMajor = 0;
	// version value inlined from com.ibm.rmi.util.Version
	private static short inlineVersionMajor = 0x1800;
	static
	{
		try
		{
			// Probes for the runtime class first; if it is absent, runtimeBuildLevel stays null
			// and runtimeIsLoadable() returns false.
			Class.forName("com.ibm.rmi.util.Version");
			try
			{
				runtimeBuildLevel = com.ibm.rmi.util.Version
						.getBuildLevel();
			} 
			catch (NoSuchMethodError err)
			{
				// The runtime's Version class does not provide a build level.
				runtimeBuildLevel = "unknown";
			}
			try
			{
				runtimeVersionMajor = com.ibm.rmi.util.Version
						.getVersionMajor();
			}
			catch (NoSuchMethodError e)
			{
				// A runtime without getVersionMajor() leaves 0, which never equals
				// inlineVersionMajor, so it counts as incompatible.
				runtimeVersionMajor = 0;
			}
		}
		catch (ClassNotFoundException cnf)
		{
			// The ORB runtime is not available, so there is no
			// runtime build level.
			runtimeBuildLevel = null;
		}
	}
	private static String getBuildId()
	{
		return "orb80-20150520" + ".00";
	}
	
	public static String asString() { return FULL; }
	public static String getBuildLevel()
	{
		return BUILD;
	}
	public static String getRuntimeBuildLevel()
	{
		return runtimeBuildLevel;
	}
	public static boolean runtimeIsLoadable()
	{
		return runtimeBuildLevel != null;
	}
	public static boolean runtimeAndToolsAreCompatible()
	{
		// Also false when the runtime is missing, since runtimeVersionMajor then stays 0.
		return runtimeVersionMajor == inlineVersionMajor;
	}
	public static short getVersionMajor()
	{
		return inlineVersionMajor;
	}
	public static short getRuntimeVersionMajor()
	{
		return runtimeVersionMajor;
	}
	// Prints the full version string:
	public static void main (String[] unused)
	{
		System.out.println(FULL) ;
	}
}
