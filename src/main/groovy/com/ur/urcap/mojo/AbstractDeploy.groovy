// Settings and steps shared by the deploy goals
package com.ur.urcap.mojo

import org.apache.maven.plugin.AbstractMojo
import org.apache.maven.plugin.MojoExecutionException
import org.apache.maven.plugins.annotations.Parameter

public abstract class AbstractDeploy extends AbstractMojo {

	@Parameter( defaultValue = '${project.build.finalName}' )
	protected String finalName

	@Parameter( defaultValue = '${project.groupId}.${project.artifactId}' )
	protected String symbolicName

	@Parameter( property = "ursimvm.ip" )
	protected String ursimvmIP

	@Parameter( property = "ursimvm.username", defaultValue = "ur" )
	protected String ursimvmUserName

	@Parameter( property = "ursimvm.password" )
	protected String ursimvmPassword

	/**
	 * The path is relative, so this depends on the working directory being the project root; if no
	 * finalName.urcapx exists in target, a jar is assumed.
	 */
	protected boolean isJarBasedURCap() {
		return !new File("target/${finalName}.urcapx").exists()
	}

	protected void deployZip(String host, String folder) {
		// Unzips folder plus finalName.urcapx into the simulator's .urcaps folder on the host, and
		// -o overwrites existing files; folder is joined directly to the name, so it must end with
		// a separator.
		executeCommand(executeWithPassword("sshpass -e ssh -o StrictHostKeyChecking=no ${ursimvmUserName}@${host} unzip -o ${folder}${finalName}.urcapx -d /home/ur/ursim-current/.urcaps"))
	}

	protected void executeCommand(Process process) {
		// Drains stdout and stderr while waiting, so the child cannot stall on a full pipe; any
		// nonzero exit code fails the build.
		process.waitForProcessOutput(System.out, System.err)
		if (process.exitValue() != 0) {
			throw new MojoExecutionException("Exit code ${process.exitValue()}")
		}
	}

}
