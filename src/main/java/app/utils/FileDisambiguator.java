package app.utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Gives each file a label: the bare name when unique, otherwise a path relative to an ever higher
 * ancestor, then " (n)" if labels still clash.
 */
public class FileDisambiguator {

    /**
     * e.g. "/p/a/x/info.txt" and "/p/b/x/info.txt": pass 1 yields "info.txt" again, pass 2
     * "x/info.txt", pass 3 "a/x/info.txt" and "b/x/info.txt".
     */
    public static Map<File, String> disambiguate(List<File> files, int maxPasses) {
        Map<File, String> disambiguated = buildUniqueNames(files, maxPasses);
        appendIndexSuffixes(files, disambiguated);
        return disambiguated;
    }

    private static String relativePath(File file, File currentDir) {
        return currentDir.toPath().relativize(file.toPath()).toString();
    }

    private static void appendIndexSuffixes(List<File> files, Map<File, String> disambiguated) {
        // Each group's list keeps the input order, so "(1)", "(2)" follow the order of files.
        Map<String, List<File>> filesByName =
            files.stream().collect(Collectors.groupingBy(disambiguated::get));
        for (String currentName : filesByName.keySet()) {
            List<File> sameNameFiles = filesByName.get(currentName);
            if (sameNameFiles.size() == 1) {
                continue; // This file is already unique as is.
            }

            for (int i = 0; i < sameNameFiles.size(); i++) {
                disambiguated.put(sameNameFiles.get(i), currentName + " (" + (i + 1) + ")");
            }
        }
    }

    private static Map<File, String> buildUniqueNames(List<File> files, int maxPasses) {
        // toMap throws IllegalStateException on duplicate keys, so files must not contain the same
        // File twice.
        Map<File, String> disambiguated = new HashMap<>(files.stream().collect(Collectors.toMap(Function.identity(), File::getName)));
        Map<File, File> currentParents = new HashMap<>();

        files.forEach(file -> currentParents.put(file, file.getParentFile()));
        Map<String, List<File>> filesByName =
            files.stream().collect(Collectors.groupingBy(disambiguated::get));

        // No disambiguation passes are needed if there is 1 file or fewer.
        int currentPass = 0;
        // Runs at most maxPasses + 1 passes and stops as soon as every label is distinct, i.e.
        // there are as many name groups as files.
        while (maxPasses >= currentPass && files.size() > filesByName.size()) {
            currentPass++;

            // Files are grouped by their short name,
            // e.g. the following code groups information.txt into its own group,
            //
            // "/projects/history/information.txt"
            // "/projects/confidential/information.txt"
            // "/projects/homes/information.txt"
            // "/projects/history/other.txt"
            for (String currentName : filesByName.keySet()) {

                // Any file already uniquely named is skipped
                // For instance, we would only disambiguate information.txt and not other.txt
                List<File> sameNameFiles = filesByName.get(currentName);
                if (sameNameFiles.size() == 1) {
                    continue; // This file is already unique as is; no need to disambiguate.
                }

                // Multiple files that shared the same name, are processed in an additional pass
                // to generate a smarter disambiguation, using their parent directories names.
                for (File file : sameNameFiles) {
                    File currentDir = currentParents.get(file);

                    // Past the filesystem root the full path is used, and it cannot grow any
                    // further.
                    if (currentDir == null) {
                        // So we don't keep building a longer name over and over again
                        disambiguated.put(file, file.getPath());
                        continue;
                    }

                    disambiguated.put(file, relativePath(file, currentDir));
                    // The next pass for this file goes one directory higher.
                    currentParents.put(file, currentDir.getParentFile());
                }
            }

            filesByName =
                files.stream().collect(Collectors.groupingBy(disambiguated::get));
        }

        return disambiguated;
    }
}
