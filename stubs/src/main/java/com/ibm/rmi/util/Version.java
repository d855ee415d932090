// Stand-in for the ORB runtime's version class, which no registry serves:
// only the two members that the tools call.
package com.ibm.rmi.util;

public class Version
{
	public static String getBuildLevel()
	{
		return "stand-in-runtime";
	}
	public static short getVersionMajor()
	{
		return 0x1800;
	}
}
