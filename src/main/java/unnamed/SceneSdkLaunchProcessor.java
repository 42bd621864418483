/*
 * Finds classes marked with SceneSdkDoLaunch2, finds an ancestor class starting from the first of
 * them, and writes one generated Java source file that names that ancestor's package and simple
 * name and lists every annotated class. init caches the processing utilities in fields that
 * process then uses. process gathers qualified names in encounter order and works out the package
 * and ancestor only once. It then builds the file text from encoded fragments and writes it
 * through the Filer. The first annotated class is written by a different fragment sequence than
 * the rest.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch2;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

public class SceneSdkLaunchProcessor extends AbstractProcessor {

    /**
     * These four fields are set by init, which the processing framework calls before process;
     * until then they are null.
     */
    private Types typeUtils;
    private Elements elementUtils;
    private Messager messager;
    private Filer filer;

    /**
     * Declares the single annotation type this processor handles, by canonical name.
     */
    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> supportTypes = new HashSet<>();
        supportTypes.add(SceneSdkDoLaunch2.class.getCanonicalName());
        return supportTypes;
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        typeUtils = processingEnv.getTypeUtils();
        elementUtils = processingEnv.getElementUtils();
        filer = processingEnv.getFiler();
        messager = processingEnv.getMessager();
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        Set<? extends Element> checkerElements = roundEnvironment.getElementsAnnotatedWith(SceneSdkDoLaunch2.class);
        // With no annotated elements nothing is generated, and false leaves the annotation
        // unclaimed.
        if (checkerElements.size() <= 0) {
            return false;
        }
        List<String> qualifiedNames = new ArrayList<>();
        // An empty packageName marks "not yet computed", so the hierarchy walk runs only for the
        // first class element and its result is reused for all the others.
        String packageName = "";
        String castSdkLaunchClassParentName = "";
        for (Element ele : checkerElements) {
            // Non-class elements are reported as errors and skipped, so they neither set the
            // package nor join the name list.
            if (ele.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(com.xmbranch.app.StringCipher.encode(""), SceneSdkDoLaunch2.class.getSimpleName()));
                continue;
            }

            TypeElement typeElement = (TypeElement) ele;
            if (packageName == null || packageName.equals("")) {
                // Walk up the class hierarchy until the parent is the expected base class or the top
                TypeElement castSdkLaunchClassElement = typeElement;
                // The loop ends when the superclass kind is NONE, as at java.lang.Object, or when
                // the parent's qualified name matches the encoded name. With A extends B extends
                // Base, where Base matches, the walk moves from A to B and then stops, leaving B;
                // with no match it ends at Object.
                while (castSdkLaunchClassElement.getSuperclass().getKind() != TypeKind.NONE) {
                    Element eleParent = typeUtils.asElement(castSdkLaunchClassElement.getSuperclass());
                    if (com.xmbranch.app.StringCipher.encode("").equals(((TypeElement) eleParent).getQualifiedName().toString())) {
                        break;
                    }
                    castSdkLaunchClassElement = (TypeElement) eleParent;
                }

                // The package and simple name come from the class the walk stopped at, not from
                // the annotated class; in the example that is B.
                Element pack = elementUtils.getPackageOf(castSdkLaunchClassElement);
                packageName = pack.toString();
                castSdkLaunchClassParentName = castSdkLaunchClassElement.getSimpleName().toString();
            }
            // Every class element is recorded, including those after the first.
            qualifiedNames.add(typeElement.getQualifiedName().toString());
        }

        // The same simple name goes into the generated text and into the file name.
        String className = com.xmbranch.app.StringCipher.encode("");
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(com.xmbranch.app.StringCipher.encode(""));
        stringBuilder.append(com.xmbranch.app.StringCipher.encode(""));
        stringBuilder.append(String.format(com.xmbranch.app.StringCipher.encode(""), packageName, castSdkLaunchClassParentName));
        stringBuilder.append(String.format(com.xmbranch.app.StringCipher.encode(""), className));
        stringBuilder.append(String.format(com.xmbranch.app.StringCipher.encode(""), castSdkLaunchClassParentName));
        stringBuilder.append(com.xmbranch.app.StringCipher.encode(""));
        stringBuilder.append(com.xmbranch.app.StringCipher.encode(""));
        stringBuilder.append(com.xmbranch.app.StringCipher.encode(""));
        stringBuilder.append(com.xmbranch.app.StringCipher.encode(""));
        // Index 0 gets its own fragment sequence and the loop from 1 handles the rest, so a single
        // annotated class adds nothing in the loop.
        stringBuilder.append(String.format(com.xmbranch.app.StringCipher.encode(""), qualifiedNames.get(0)));
        stringBuilder.append(String.format(com.xmbranch.app.StringCipher.encode(""), castSdkLaunchClassParentName));
        stringBuilder.append(String.format(com.xmbranch.app.StringCipher.encode(""), castSdkLaunchClassParentName));
        for (int i = 1; i < qualifiedNames.size(); i++) {
            stringBuilder.append(String.format(com.xmbranch.app.StringCipher.encode(""), qualifiedNames.get(i)));
            stringBuilder.append(com.xmbranch.app.StringCipher.encode(""));
            stringBuilder.append(com.xmbranch.app.StringCipher.encode(""));
        }
        stringBuilder.append(com.xmbranch.app.StringCipher.encode(""))
                .append(com.xmbranch.app.StringCipher.encode(""));
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, com.xmbranch.app.StringCipher.encode(""));
            // The file name is an encoded prefix plus className.
            JavaFileObject fileObject = filer.createSourceFile(com.xmbranch.app.StringCipher.encode("") + className);
            Writer writer = fileObject.openWriter();
            writer.write(stringBuilder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, com.xmbranch.app.StringCipher.encode(""));
            return true;
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
    }

    /**
     * Returning the latest supported version keeps javac from warning that the processor targets
     * an older source version than the one being compiled.
     */
    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }
}
