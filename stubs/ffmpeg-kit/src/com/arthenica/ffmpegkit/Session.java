// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served), written from the app's calls:
// one finished run of Debian's ffmpeg or ffprobe program with its return code and output.
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Session {
    private final ReturnCode returnCode;
    private final String output;

    private Session(ReturnCode returnCode, String output) {
        this.returnCode = returnCode;
        this.output = output;
    }

    /** Null when the program could not be started. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Everything the program wrote, standard output and log (standard error) together. */
    public String getOutput() {
        return output;
    }

    static Session run(String program, String command) {
        List<String> args = parseArguments(command);
        args.add(0, program);
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            process.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            return new Session(new ReturnCode(process.waitFor()), out.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new Session(null, String.valueOf(e));
        }
    }

    /** Splits at whitespace; single or double quotes group a part (newlines included) and are dropped. */
    static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                if (current == null) current = new StringBuilder();
            } else if (Character.isWhitespace(c)) {
                if (current != null) args.add(current.toString());
                current = null;
            } else {
                if (current == null) current = new StringBuilder();
                current.append(c);
            }
        }
        if (current != null) args.add(current.toString());
        return args;
    }
}
