/*
 * Maven goal that copies the built URCap to a URSim virtual machine over scp, either as a jar or
 * as a urcapx package, using the password from the inherited ursimvm fields.
 */
package com.ur.urcap.mojo

import org.apache.maven.plugin.MojoExecutionException
import org.apache.maven.plugin.MojoFailureException
import org.apache.maven.plugins.annotations.LifecyclePhase
import org.apache.maven.plugins.annotations.Mojo

@Mojo( name = "ursimvm", defaultPhase = LifecyclePhase.COMPILE )
public class URSimVMDeploy extends AbstractDeploy {

	public void execute() throws MojoExecutionException, MojoFailureException {

		if (isJarBasedURCap()) {
			deployJar()
		} else {
			copyZip()
			// copyZip must run first so the urcapx is already in /tmp/, the folder passed here.
			deployZip(ursimvmIP,"/tmp/")
		}
	}

	// Copies the jar straight into the URSim URCaps folder on the VM
	private void deployJar() {
		// The copy is named after symbolicName, not finalName, so each redeploy overwrites the
		// same file.
		def process = executeWithPassword("sshpass -e scp -o StrictHostKeyChecking=no -r target/${finalName}.jar ${ursimvmUserName}@${ursimvmIP}:/home/ur/ursim-current/.urcaps/${symbolicName}.jar")

		executeCommand(process)
	}

	// Copies the urcapx file to /tmp/ on the VM
	private void copyZip() {
		def process = executeWithPassword("sshpass -e scp -o StrictHostKeyChecking=no -r target/${finalName}.urcapx ${ursimvmUserName}@${ursimvmIP}:/tmp/${finalName}.urcapx")

		executeCommand(process)

	}

	// Runs the command with the VM password handed to sshpass through its environment
	private Process executeWithPassword(String command) {
		// A non-null environment list replaces the inherited one, so existing variables such as
		// PATH are copied first.
		List<String> env = System.getenv().collect { k, v -> "${k}=${v}".toString() }
		env.add("SSHPASS=${ursimvmPassword}".toString())
		return command.execute(env, null)
	}

}
