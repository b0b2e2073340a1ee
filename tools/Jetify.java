/*
 * Builds a Jetifier processor from its default config, collects the command-line arguments as
 * input/output file pairs, and hands all pairs to the processor in a single transform call.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites support-library AARs to androidx: java Jetify.java in1.aar out1.aar [in2 out2 ...] */
public class Jetify {
    public static void main(String[] args) {
        // reversed, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages, stripSignatures, dataBindingVersion
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        Set<FileMapping> files = new HashSet<>();
        // Arguments are read in pairs; with an odd count such as 5, the pairs are 0-1 and 2-3 and
        // the last argument is ignored.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        processor.transform2(files, true, false);
    }
}
