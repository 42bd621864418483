/*
 * Runs the app's annotation processors inside the system Java compiler in annotation-only mode and
 * checks the diagnostics they leave behind. process wraps a source string in an in-memory file
 * that begins with the shared package and import prefix. It builds a classpath from the locations
 * of the annotation classes and Android's Context, and returns every diagnostic as "KIND:message".
 * host turns a sub-processor into a full Processor: the sub-processor is built from javac's
 * environment at init, and every round is passed to it. The expected lists end in javac's "Illegal
 * name" error, which marks where each processor tried to write its output.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.junit.Test;

import java.io.File;
import java.net.URI;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.Processor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

/**
 * The annotation processors, run by javac on annotated launch handlers and ad loaders. The text they generate, its
 * class name included, is hidden (empty), so each ends where javac's Filer refuses that name.
 */
public class AnnotationProcessorTest {

    /**
     * Every test source becomes package p with all annotations of the processor annotation package
     * imported on demand, so the tests can write the annotations unqualified.
     */
    private static final String IMPORTS = "package p; import com.obraren.sceneadsdk.processor.annotation.*; ";

    /**
     * Finds the jar or directory a class was loaded from through its code source; converting
     * through toURI and Paths turns percent-escapes such as %20 back into a real file-system path.
     */
    private static String location(Class<?> type) throws Exception {
        return Paths.get(type.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    }

    /** Compiles the source with only this processor and gives javac's notes and errors. */
    private static List<String> process(Processor processor, String source) throws Exception {
        // The string URI names the file p/Input.java; javac calls getCharContent whenever it reads
        // the source, and gets the prefix followed by the test's text.
        JavaFileObject file = new SimpleJavaFileObject(URI.create("string:///p/Input.java"), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return IMPORTS + source;
            }
        };
        // The two locations are joined with the platform's path separator, ':' on Unix and ';' on
        // Windows.
        String classpath = location(SceneSdkDoLaunch.class) + File.pathSeparator + location(Context.class);
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        // Null writer and file manager mean javac's own defaults; -proc:only runs annotation
        // processing without compiling to class files.
        javax.tools.JavaCompiler.CompilationTask task = ToolProvider.getSystemJavaCompiler().getTask(null, null, diagnostics,
                List.of("-proc:only", "-classpath", classpath), null, List.of(file));
        // setProcessors replaces service discovery, so only the given processor runs; it must be
        // called before call().
        task.setProcessors(List.of(processor));
        // The boolean result is ignored because the tests read outcomes from the diagnostics; an
        // exception thrown inside a processor comes out of call() wrapped in a RuntimeException.
        task.call();
        // getMessage(null) formats in the default locale; each entry is the kind and the message
        // joined by a colon, e.g. "NOTE:KS".
        return diagnostics.getDiagnostics().stream().map(d -> d.getKind() + ":" + d.getMessage(null)).collect(Collectors.toList());
    }

    /** The host processor that makes a sub-processor from javac's tools and hands it each round. */
    private static Processor host(Function<ProcessingEnvironment, BaseAnnotationProcessor> factory) {
        return new AbstractProcessor() {
            // Set only in init, which javac calls once before any round, so process never reaches
            // it unset.
            private BaseAnnotationProcessor delegate;

            @Override
            public synchronized void init(ProcessingEnvironment env) {
                super.init(env);
                delegate = factory.apply(env);
            }

            @Override
            public Set<String> getSupportedAnnotationTypes() {
                // "*" asks for every annotation and also for rounds with none, so the delegate
                // sees each round and filters by its own annotation.
                return Set.of("*");
            }

            @Override
            public SourceVersion getSupportedSourceVersion() {
                return SourceVersion.latestSupported();
            }

            @Override
            public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
                // The delegate's return value tells javac whether the annotations in this round
                // are claimed and hidden from later processors.
                return delegate.process(annotations, round);
            }
        };
    }

    /**
     * The diagnostics of one refused write: a note with no further text, then javac's error that
     * starts with "Illegal name ".
     */
    private static final List<String> REFUSED = List.of(Diagnostic.Kind.NOTE + ":", Diagnostic.Kind.ERROR + ":Illegal name ");

    @Test
    public void sdkLaunchProcessorWalksUpToTheTopWhenTheHiddenBaseIsNotFound() throws Exception {
        // Two SceneSdkDoLaunch2 handlers with different bases still give just one note and one
        // refused write, while an unannotated source gives no diagnostics at all.
        String handlers = "@SceneSdkDoLaunch2 class A extends unnamed.NoOpUrlHandler {} @SceneSdkDoLaunch2 class B extends unnamed.DisabledAdGate {}";
        assertEquals(REFUSED, process(new SceneSdkLaunchProcessor(), handlers));
        assertEquals(List.of(), process(new SceneSdkLaunchProcessor(), "class A extends unnamed.NoOpUrlHandler {}"));
    }

    @Test
    public void launchSubProcessorRunsOnItsOwnAnnotationOnly() throws Exception {
        // The sub-processor takes javac's type utilities, filer, element utilities and messager in
        // that order, all taken from the environment the host receives in init.
        Function<ProcessingEnvironment, BaseAnnotationProcessor> launches =
                env -> new LaunchAnnotationProcessor(env.getTypeUtils(), env.getFiler(), env.getElementUtils(), env.getMessager());
        assertEquals(REFUSED, process(host(launches), "@SceneSdkDoLaunch class A extends unnamed.WheelUrlHandler {}"));
        // The SceneSdkDoLaunch2 annotation leaves this sub-processor silent, so the result is an
        // empty list.
        assertEquals(List.of(), process(host(launches), "@SceneSdkDoLaunch2 class A extends unnamed.WheelUrlHandler {}"));
    }

    @Test
    public void adLoaderSubProcessorTakesOneLoaderPerSourceAndType() throws Exception {
        Function<ProcessingEnvironment, BaseAnnotationProcessor> loaders =
                env -> new AutoAdLoaderProcessor(env.getTypeUtils(), env.getFiler(), env.getElementUtils(), env.getMessager());
        // The same ad source with two different ad types is accepted, and the loaders are written
        // out together.
        String twoTypes = "@AutoAdLoader(adSource = \"KS\", adType = 1) class A {} @AutoAdLoader(adSource = \"KS\", adType = 2) class B {}";
        // a note for the source, one before the write, then the refused name
        List<String> diagnostics = process(host(loaders), twoTypes);
        assertEquals(List.of("NOTE:KS", "NOTE:", "ERROR:Illegal name "), diagnostics);

        // Repeating one source and type pair is rejected: the IllegalArgumentException thrown
        // inside the processor reaches the test as the cause of the RuntimeException from
        // task.call.
        String sameType = "@AutoAdLoader(adSource = \"KS\", adType = 1) class A {} @AutoAdLoader(adSource = \"KS\", adType = 1) class B {}";
        RuntimeException e = assertThrows(RuntimeException.class, () -> process(host(loaders), sameType));
        assertTrue(e.getCause() instanceof IllegalArgumentException);
    }
}
