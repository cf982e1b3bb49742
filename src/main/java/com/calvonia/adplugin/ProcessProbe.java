package com.calvonia.adplugin;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Runs a shell command that a Target names and answers the first line it prints. */
class ProcessProbe {

    enum Target {
        // locates a root tool
        ROOT_APP(new String[]{"/system/xbin/which", "su"});

        final String[] command;

        Target(String[] command) {
            this.command = command;
        }
    }

    String execute(Target target) {
        return execute(target.command);
    }

    /** @return the first line the command prints, null when it prints none or can't run */
    String execute(String[] command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return reader.readLine();
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
