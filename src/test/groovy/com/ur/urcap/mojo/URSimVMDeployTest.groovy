/*
 * Runs URSimVMDeploy against localhost and reads the deployed file back from the simulator's
 * .urcaps folder, covering both jar and .urcapx builds.
 */
package com.ur.urcap.mojo

import org.junit.Test

public class URSimVMDeployTest {

	private String deploy(String name, String file) {
		new URSimVMDeploy(finalName: name, symbolicName: "s", ursimvmIP: "localhost", ursimvmUserName: "ur", ursimvmPassword: "easybot").execute()
		return new File("/home/ur/ursim-current/.urcaps/" + file).text
	}

	@Test
	public void deploysJar() {
		new File("target/j.jar").text = "j"
		// A jar lands under the symbolic name "s" with the suffix .jar, not under finalName.
		assert deploy("j", "s.jar") == "j"
	}

	@Test
	public void deploysUrcapx() {
		new File("target/e").text = "z"
		"jar cfM target/z.urcapx -C target e".execute().waitFor()
		assert deploy("z", "e") == "z"
	}

}
