/*
 * Manages the numbered copies of a log in one directory. getFileCount and getFileMax report which
 * copies exist, and sortAndRotateFiles moves every copy up one number so the current name becomes
 * free. All three find the copies through numbers, which matches directory entries against the
 * base name, an optional run of digits and the extension, and they rebuild names with nameOf.
 * Nothing is cached, so each call lists the directory again.
 */
package com.adventnet.afp.log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Log rotation in one directory. The current log is name.ext; older ones
 * are name1.ext, name2.ext ..., the highest number being the oldest.
 */
class FileUtil {
    private final File dir;

    FileUtil(File dir) {
        this.dir = dir;
    }

    /** The file name without its extension: "server.txt" gives "server". */
    String getFilePattern(String fileName) {
        // lastIndexOf keeps inner dots in the base, so "a.b.log" gives "a.b", and a name without a
        // dot is its own base.
        int dot = fileName.lastIndexOf('.');
        return dot > -1 ? fileName.substring(0, dot) : fileName;
    }

    /** The rotation numbers of the log's files present (0 for the current one). */
    private List<Integer> numbers(String logFileName) {
        List<Integer> ret = new ArrayList<>();
        String ext = logFileName.substring(getFilePattern(logFileName).length());
        // For "server.txt" this matches "server.txt" (number 0) and "server12.txt" (12), but not
        // "server.txt.bak". Both fixed parts are quoted, so dots in the name match only literal
        // dots.
        Pattern p = Pattern.compile(Pattern.quote(getFilePattern(logFileName)) + "(\\d*)" + Pattern.quote(ext));
        String[] names = dir.list();
        // A missing or unreadable directory lists as null and yields no numbers.
        for (String n : names == null ? new String[0] : names) {
            Matcher m = p.matcher(n);
            if (m.matches()) ret.add(m.group(1).isEmpty() ? 0 : Integer.parseInt(m.group(1)));
        }
        return ret;
    }

    private String nameOf(String logFileName, int number) {
        String pattern = getFilePattern(logFileName);
        // The inverse of numbers: ("server.txt", 3) gives "server3.txt", and 0 gives the name
        // itself.
        return pattern + (number == 0 ? "" : String.valueOf(number)) + logFileName.substring(pattern.length());
    }

    /**
     * How many files of this log are in the directory: -1 when the directory
     * is missing, -2 when the name is not a valid file name.
     */
    int getFileCount(String logFileName) {
        // The directory check comes first, so a missing directory reports -1 even for a null name.
        if (!dir.isDirectory()) return -1;
        if (logFileName == null || logFileName.isEmpty() || logFileName.indexOf('/') > -1) return -2;
        return numbers(logFileName).size();
    }

    /** The oldest file of this log, the one to delete next. */
    String getFileMax(String logFileName) {
        // Starting at 0 means that with no copies present the current name itself is returned.
        int max = 0;
        for (int n : numbers(logFileName)) max = Math.max(max, n);
        return nameOf(logFileName, max);
    }

    /** Renames name.ext to name1.ext, name1.ext to name2.ext ..., oldest first. */
    void sortAndRotateFiles(String currentFile) {
        List<Integer> nums = numbers(currentFile);
        nums.sort(null);
        // Walking from the highest number down frees each target before it is renamed into. With
        // 0, 1 and 2 present, 2 moves to 3, then 1 to 2, then 0 to 1; ascending order would rename
        // onto existing files.
        for (int i = nums.size() - 1; i >= 0; i--) {
            int n = nums.get(i);
            new File(dir, nameOf(currentFile, n)).renameTo(new File(dir, nameOf(currentFile, n + 1)));
        }
    }
}
