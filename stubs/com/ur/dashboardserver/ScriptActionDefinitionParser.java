// Stand-in for the host's dashboard server: matches a command pattern and reads its arguments.
package com.ur.dashboardserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptActionDefinitionParser {
    private final Pattern pattern;

    public ScriptActionDefinitionParser(String pattern) {
        String[] words = pattern.trim().split("\\s+");
        int lastArgument = -1;
        for (int i = 0; i < words.length; i++) {
            if (isArgument(words[i])) {
                lastArgument = i;
            }
        }
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if (i == lastArgument) {
                // The last argument takes the rest of the line and may be left out.
                regex.append(i == 0 ? "(.*)" : "(?:\\s+(.*))?");
                continue;
            }
            if (i > 0) {
                regex.append("\\s+");
            }
            regex.append(isArgument(words[i]) ? "(\\S+)" : Pattern.quote(words[i]));
        }
        this.pattern = Pattern.compile(regex.toString());
    }

    private static boolean isArgument(String word) {
        return word.startsWith("<") && word.endsWith(">");
    }

    public boolean isMatch(String input) {
        return pattern.matcher(input.trim()).matches();
    }

    public String getArgument(int index, String input) {
        Matcher matcher = pattern.matcher(input.trim());
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Input does not match: " + input);
        }
        String argument = matcher.group(index + 1);
        return argument == null ? "" : argument.trim();
    }
}
