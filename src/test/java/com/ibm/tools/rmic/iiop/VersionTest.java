/*
 * Tests the rmic tools' Version class in three ways: what its main method prints, how it finds the
 * ORB runtime's com.ibm.rmi.util.Version on the test class path, and how it behaves when that
 * class is absent or has neither expected method. The last two cases load a fresh copy of the
 * tools' class through an isolated loader and call its static methods by reflection.
 */
package com.ibm.tools.rmic.iiop;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.Arrays;
import javax.tools.ToolProvider;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class VersionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainPrintsFullVersion()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush makes sure the printed line reaches buf before it is read.
		System.setOut(new PrintStream(buf, true));
		try
		{
			Version.main(null);
		}
		finally
		{
			// Restoring in finally keeps a failing main from redirecting later tests' output.
			System.setOut(out);
		}
		assertEquals(Version.PROJECT_NAME + " build orb80-20150520.00" + System.lineSeparator(), buf.toString());
	}

	@Test
	public void findsRuntimeOnClassPath()
	{
		assertTrue(Version.runtimeIsLoadable());
		assertEquals(com.ibm.rmi.util.Version.getBuildLevel(), Version.getRuntimeBuildLevel());
		assertTrue(Version.runtimeAndToolsAreCompatible());
		assertEquals(Version.getVersionMajor(), Version.getRuntimeVersionMajor());
	}

	@Test
	public void noRuntime() throws Exception
	{
		// No runtime folder is passed, so only the tools' own code location is visible.
		Class<?> v = loadTools();
		assertEquals(false, call(v, "runtimeIsLoadable"));
		assertNull(call(v, "getRuntimeBuildLevel"));
		assertEquals(false, call(v, "runtimeAndToolsAreCompatible"));
	}

	@Test
	public void olderRuntimeWithoutEitherMethod() throws Exception
	{
		File src = tmp.newFile("Version.java");
		// An empty class with the runtime's name loads but has neither getBuildLevel nor
		// getVersionMajor.
		Files.write(src.toPath(), "package com.ibm.rmi.util; public class Version {}".getBytes());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", tmp.getRoot().getPath(), src.getPath()));
		Class<?> v = loadTools(tmp.getRoot().toURI().toURL());
		assertEquals(true, call(v, "runtimeIsLoadable"));
		assertEquals("unknown", call(v, "getRuntimeBuildLevel"));
		assertEquals((short) 0, call(v, "getRuntimeVersionMajor"));
		assertEquals(false, call(v, "runtimeAndToolsAreCompatible"));
	}

	// Loads the tools' Version afresh over its own classes and the given folders alone
	private static Class<?> loadTools(URL... runtime) throws Exception
	{
		URL[] urls = Arrays.copyOf(runtime, runtime.length + 1);
		urls[runtime.length] = Version.class.getProtectionDomain().getCodeSource().getLocation();
		// A null parent leaves only the bootstrap loader, so the runtime class on the test class
		// path is not seen.
		return Class.forName(Version.class.getName(), true, new URLClassLoader(urls, null));
	}

	private static Object call(Class<?> c, String name) throws Exception
	{
		return c.getMethod(name).invoke(null);
	}
}
